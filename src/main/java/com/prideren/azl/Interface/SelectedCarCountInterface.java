/*
 * Empty class; it declares no fields, methods or constructors.
 */
package com.prideren.azl.Interface;

public class SelectedCarCountInterface {
}
