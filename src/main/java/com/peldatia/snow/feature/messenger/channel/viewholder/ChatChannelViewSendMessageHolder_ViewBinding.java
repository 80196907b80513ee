package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.snow.R;

/**
 * Butter Knife으로 생성된 ChatChannelViewSendMessageHolder 바인딩 소스
 */
public class ChatChannelViewSendMessageHolder_ViewBinding implements Unbinder {

	// 생성자를 통해 파라미터로 전달받은 뷰 홀더 클래스 저장
	private ChatChannelViewSendMessageHolder target;
	// 클릭 리스너가 등록된 뷰 저장
	private View mainAreaView;
	/**
	 * Kept with mainAreaView so unbind can detach the click listeners.
	 */
	private View deleteView;


	/**
	 * 바인딩 함수
	 * @param target 선언된 뷰 홀더 클래스
	 * @param source inflate된 view
	 */
	public ChatChannelViewSendMessageHolder_ViewBinding(final ChatChannelViewSendMessageHolder target, View source) {
		this.target = target;

		View view;
		// inflate된 view로부터 R.id.img_cover를 가진 뷰를 찾고 ImageView 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mImgCover에 할당
		target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
		// inflate된 view로부터 R.id.txt_name을 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mTxtName에 할당
		target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
		// inflate된 view로부터 R.id.txt_desc을 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mTxtDesc에 할당
		target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
		// inflate된 view로부터 R.id.area_main을 가진 뷰를 찾고 ChatChannelViewSendMessageHolder의 mAreaMain에 할당
		view = Utils.findRequiredView(source, R.id.area_main, "field 'mAreaMain' and method 'onMainAreaClick'");
		// area_main is stored without a cast because the holder field is a plain View; the same
		// view also receives the click listener.
		target.mAreaMain = view;
		mainAreaView = view;
		// Debounced: repeat clicks are dropped until the main thread re-enables clicks, so one tap
		// reaches onMainAreaClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onMainAreaClick(p0);
			}
		});
		// inflate된 view로부터 R.id.swipe_show_button_layout를 가진 뷰를 찾고 FullSwipeShowButtonLayout 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mFullSwipeShowButtonLayout에 할당
		target.mFullSwipeShowButtonLayout = Utils.findRequiredViewAsType(source, R.id.swipe_show_button_layout, "field 'mFullSwipeShowButtonLayout'", FullSwipeShowButtonLayout.class);
		// inflate된 view로부터 R.id.btn_delete를 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mBtnDelete에 할당
		view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteButtonClick'");
		// castView fails at bind time if the layout's btn_delete is not a TextView.
		target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
		deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDeleteButtonClick(p0);
			}
		});
		// inflate된 view로부터 R.id.progress_desc을 가진 뷰를 찾고 ProgressBar 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mProgressDesc에 할당
		target.mProgressDesc = Utils.findRequiredViewAsType(source, R.id.progress_desc, "field 'mProgressDesc'", ProgressBar.class);
		// inflate된 view로부터 R.id.img_desc를 가진 뷰를 찾고 ImageView 타입으로 캐스팅 후 ChatChannelViewSendMessageHolder의 mImgDesc에 할당
		target.mImgDesc = Utils.findRequiredViewAsType(source, R.id.img_desc, "field 'mImgDesc'", ImageView.class);
	}

	/**
	 * 바인딩을 해제한다.
	 */
	@Override
	public void unbind() {
		ChatChannelViewSendMessageHolder target = this.target;
		// Bindings may be cleared once; a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first so this binding stops holding the holder.
		this.target = null;

		// 바인딩 해제 1. mImgCover 변수 초기화
		target.mImgCover = null;
		// 바인딩 해제 2. mTxtName 변수 초기화
		target.mTxtName = null;
		// 바인딩 해제 3. mTxtDesc 변수 초기화
		target.mTxtDesc = null;
		// 바인딩 해제 4. mAreaMain 변수 초기화
		target.mAreaMain = null;
		// 바인딩 해제 5. mFullSwipeShowButtonLayout 변수 초기화
		target.mFullSwipeShowButtonLayout = null;
		// 바인딩 해제 6. mBtnDelete 변수 초기화
		target.mBtnDelete = null;
		// 바인딩 해제 7. mProgressDesc 변수 초기화
		target.mProgressDesc = null;
		// 바인딩 해제 8. mImgDesc 변수 초기화
		target.mImgDesc = null;

		// 바인딩 해제 9. onMainAreaClick 함수에 연결된 mAreaMain view에 대해서 Click Listener 해제
		mainAreaView.setOnClickListener(null);
		mainAreaView = null;
		// 바인딩 해제 10. onDeleteButtonClick 함수에 연결된 mBtnDelete view에 대해서 Click Listener 해제
		deleteView.setOnClickListener(null);
		// After this the views keep no listener that references the holder.
		deleteView = null;
	}
}
