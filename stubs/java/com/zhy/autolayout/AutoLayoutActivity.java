// Stand-in for zhy's AutoLayout (com.zhy.autolayout.AutoLayoutActivity): a plain AppCompatActivity, no layout scaling.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
