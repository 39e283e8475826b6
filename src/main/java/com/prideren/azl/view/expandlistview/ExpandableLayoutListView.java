/*
 * A ListView whose rows may hold an ExpandableLayoutItem, found by a tag equal to that class's
 * name, and which has a pull-up footer for loading more. A row click closes the other visible
 * items and toggles the clicked one. After the short animation time, it scrolls the list so that
 * an opened last-visible item fits on screen. The scroll listener, the only kind this view
 * accepts, collapses opened items while scrolling and reopens the clicked one, using the shared
 * position field. Dragging the list's end upward grows the footer's bottom margin; on release the
 * view may call onLoadMore, and the margin animates back to zero through the Scroller and
 * computeScroll.
 */
package com.prideren.azl.view.expandlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.ScreenUtils;

/**
 * 用户可以手动点击打开或者隐藏ExpandableLayout，点击其它的View或者滚动ListView，将隐藏除用户手动打开ExpandableLayout外的其它ExpandableLayout
 */
public class ExpandableLayoutListView extends ListView {
	/**
	 * -1 means no drag is in progress, so onTouchEvent takes the next event's raw Y as the
	 * starting point.
	 */
	private float mLastY = -1; // save event y
	private Scroller mScroller; // used for scroll back
	/**
	 * Copied from onScroll; the footer reacts to a drag only while the last visible position
	 * equals this count minus one.
	 */
	private int mTotalItemCount;
	private XListViewFooter mFooterView;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400; // scroll back duration
	private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up >= 50px // at bottom, trigger
	// load more.
	private static final float OFFSET_RADIO = 1.8f; // support iOS like pull
	// ListViewListener
	private IXListViewListener mListViewListener;
	// footer view
	private boolean mEnablePullLoad = true;
	/**
	 * Set by startLoadMore and cleared by stopLoadMore, loadFailed, hideFooterView,
	 * removeFooterView, setPullLoadEnable(true) and showFooterView; while it is true, no second
	 * onLoadMore is sent.
	 */
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	private static final int SCROLLBACK_HEADER = 0;
	private int mScrollBack;
	private int screenHeight;
	/**
	 * Adapter position of the last clicked row; at -1 the scroll listener's test i == position -
	 * first can never hold, so no row is reopened.
	 */
	private Integer position = -1;//存储当前视图下展开的position
	/**
	 * Set by removeFooterView; while it is true, a release at the bottom never starts loading.
	 */
	private boolean isRemoveFooter = false;
	public ExpandableLayoutListView(Context context) {
		super(context);
		// Each constructor installs the collapsing listener before init, and setOnScrollListener
		// rejects any other listener type.
		setOnScrollListener(new OnExpandableLayoutScrollListener());
		init(context);
	}

	public ExpandableLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnExpandableLayoutScrollListener());
		init(context);
	}

	public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(new OnExpandableLayoutScrollListener());
		init(context);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		this.position = position;//记录当前手动操作的View
		for(int i=0;i<getChildCount();i++){//遍历当前列表中可见的ExpandableLayout
			// Child indexes count from the first visible row, so position 12 with first visible
			// position 10 is child 2.
			if(i != position - getFirstVisiblePosition()){//除了position所在的可视ExpandableLayout
				ExpandableLayoutItem currentExpandableLayout = getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
				if(currentExpandableLayout instanceof ExpandableLayoutItem){//是ExpandableLayout
					currentExpandableLayout.hide();//隐藏
				}
			}
		}
		// Only the clicked row is toggled; the other rows were closed above whatever their state.
		ExpandableLayoutItem expandableLayout = getChildAt(position - getFirstVisiblePosition()).findViewWithTag(ExpandableLayoutItem.class.getName());
		if(expandableLayout instanceof ExpandableLayoutItem){
			if(expandableLayout.isOpened()){
				expandableLayout.hide();
			}else{
				expandableLayout.show();
			}
			// The handler reads arg1 back as the position, and 100 is the only message code it
			// handles.
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.arg1 = position;
			// 需要在ExpandableLayout展开后再作调整，才不会跳位置
			handler.sendMessageDelayed(msg,
					getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
		}
		// The toggle and the delayed check are scheduled before super runs the item click
		// listener.
		return super.performItemClick(view, position, id);
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 100){
				// 延时期间该item可能已滚出可视区域
				View child = getChildAt(msg.arg1-getFirstVisiblePosition());
				if(child == null){
					return;
				}
				ExpandableLayoutItem expandableLayout = child.
						findViewWithTag(ExpandableLayoutItem.class.getName());//新展开的
				if(expandableLayout != null){
					checkCurrentViewPosition(expandableLayout, msg.arg1);
				}
			}
		}
	};

	/**
	 * 当ExpandableLayout的高度超出屏幕可视区域（即ExpandableLayout是可视View中最后的View），
	 * 并且展开状态时，ListView就会顺推。
	 * @param expandableLayout
	 * @param position
	 */
	private void checkCurrentViewPosition(ExpandableLayoutItem expandableLayout,int position){
		if(expandableLayout.isOpened() && position == getLastVisiblePosition()){
			int location [] = new int[2];
			expandableLayout.getLocationInWindow(location);
			// Measuring with an unspecified height gives the item's full content height, even
			// while it is still laid out smaller.
			expandableLayout.measure(MeasureSpec.makeMeasureSpec(expandableLayout.getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int measuredHeight = expandableLayout.getMeasuredHeight();
			LogUtils.i("measuredHeight - (screenHeight-location[1]):"+(measuredHeight - (screenHeight-location[1])));
			// The distance is the part of the item below the screen: with screen height 1920, a
			// top at 1700 and a measured height of 500, the list scrolls 500 - 220 = 280 px in 100
			// ms.
			smoothScrollBy(
					measuredHeight - (screenHeight-location[1]),//差多少顶多少长度
					100);
		}
	}
	/**
	 * 该方法只能接收ExpandableLayoutScrollListener
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		if(l instanceof OnExpandableLayoutScrollListener){
			super.setOnScrollListener(l);
		}else{
			throw new IllegalArgumentException("OnScrollListner must be an OnExpandableLayoutScrollListener");
		}
	}

	private void init(Context context) {
		//使用滑动时动画先快再慢的差值器
		mScroller = new Scroller(context,new DecelerateInterpolator());

		mFooterView = new XListViewFooter(context);
		// Read once here and used by checkCurrentViewPosition to find how far an item runs past
		// the screen.
		this.screenHeight = ScreenUtils.getScreenHeight(context);
	}

	/**
	 * 滑动到底部时处理底部加载更多的Footer
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (mLastY == -1) {//初始值，赋值move时滑动的距离
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();

				break;
			case MotionEvent.ACTION_MOVE:

				// deltaY is negative when the finger moves up.
				final float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Dividing by OFFSET_RADIO makes the footer grow slower than the finger: an upward
				// move of 90 px gives deltaY -90 and adds 50 px of margin. Once the margin is
				// positive, a downward move shrinks it again.
				if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
					// the last item is showing, footer has shown or pull up.
					updateFooterHeight(-deltaY / OFFSET_RADIO);//手指向上滑------增加高度
				}
				break;
			// Every action other than down and move, such as up or cancel, ends the drag and
			// resets the sentinel.
			default:
				mLastY = -1; // reset

				if (getLastVisiblePosition() == mTotalItemCount - 1) {
					LogUtils.i("MotionEvent.ACTION_UP");
					if (mEnablePullLoad) {
						mFooterView.show();
					}
					LogUtils.i("mEnablePullLoad:"+mEnablePullLoad+
							",mFooterView.getBottomMargin():"+mFooterView.getBottomMargin()+
							",!mPullLoading:"+!mPullLoading);
					// invoke load more.
					if (mEnablePullLoad && mFooterView.getBottomMargin() >= 0 && !mPullLoading&&!isRemoveFooter) {
						startLoadMore();
						LogUtils.i("startLoadMore");
					}
					// Runs after startLoadMore, so the footer shrinks back while keeping its
					// loading state.
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		// Any drag while pull loading is enabled and idle puts the footer into the loading state.
		if (mEnablePullLoad && !mPullLoading) {

			// not triggering pull refresh
			mFooterView.setState(XListViewFooter.STATE_LOADING);
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// Animates from the current margin down to 0 over SCROLL_DURATION ms; computeScroll
			// applies each step.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		LogUtils.i("-------startLoadMore");
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		// Acts only while a load is running, so a second call changes nothing.
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void loadFailed(){
		mFooterView.setState(XListViewFooter.STATE_FAILED);
		// Clearing the flag lets the next release at the bottom retry the load.
		mPullLoading = false;
	}

	public void hideFooterView(){
		mPullLoading = false;
		mFooterView.hide();
	}

	/**
	 *   根据业务需求增加了一个删除FooterView的方法
	 *   而不是简单的不显示
	 */
	public void removeFooterView(){
		mPullLoading = false;
		// This flag blocks further loads, and since mIsFooterReady stays true, a later setAdapter
		// does not add the footer back.
		this.isRemoveFooter = true;
		removeFooterView(mFooterView);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling only hides the footer; the footer view stays in the list.
		if (!mEnablePullLoad) {
			mFooterView.hide();
			setFooterDividersEnabled(false);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			setFooterDividersEnabled(true);
		}
	}

	public void showFooterView() {
		mPullLoading = false;
		mFooterView.show();
		mFooterView.setState(XListViewFooter.STATE_NORMAL);
		setFooterDividersEnabled(true);
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (mIsFooterReady == false) {//避免多次调用setAdapter的时候添加多次Footer
			mIsFooterReady = true;
			// Clears the removal flag only when the footer is actually added.
			this.isRemoveFooter = false;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame copies its current value into the footer margin and
		// asks for another frame, until the animation ends.
		if (mScroller.computeScrollOffset()) {//先根据动画快慢获取置
			mFooterView.setBottomMargin(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	//只负责上拉加载更多
	public interface IXListViewListener {
		public void onLoadMore();
	}

	/**
	 * 在用户滚动ListView时隐藏展开的ExpandLayout。
	 */
	public class OnExpandableLayoutScrollListener implements OnScrollListener{

		//只有在滑动状态不为IDLE时才遍历Item，隐藏展开的ExpandLayout。
		private int scrollState = SCROLL_STATE_IDLE;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			this.scrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			//手动滚动、惯性滚动时--将会折叠除展开之外的View
			if(scrollState != SCROLL_STATE_IDLE){
				for(int i=0;i<getChildCount();i++){
					ExpandableLayoutItem currentExpandableLayout = getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
					if(currentExpandableLayout instanceof ExpandableLayoutItem){
						// Closes every open item except the clicked row's, without animation.
						if(currentExpandableLayout.isOpened() && i != position - getFirstVisiblePosition()){
							currentExpandableLayout.hideNow();
						}else if(!currentExpandableLayout.getCloseByUser() && !currentExpandableLayout.isOpened() && i == position - getFirstVisiblePosition()){
							//判断当前View是否展开
							//判断当前是否手动归拢
							//判断是否是当前item
							currentExpandableLayout.showNow();
						}
					}
				}

			}
			// Stored for onTouchEvent's is-last-item test, whatever the scroll state.
			mTotalItemCount = totalItemCount;
		}

	}


}
