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
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelProfileView;

/**
 * Butter Knife으로 생성된 ChatChannelViewChannelHolder 바인딩 소스
 */
public class ChatChannelViewChannelHolder_ViewBinding implements Unbinder {

	// 생성자를 통해 파라미터로 전달받은 뷰 홀더 클래스 저장
	private ChatChannelViewChannelHolder target;
	// 클릭 리스너가 등록된 뷰 저장
	private View replyView;
	/**
	 * Voice-call icon view, kept like replyView so unbind can detach its click listener.
	 */
	private View voipView;


	/**
	 * 바인딩 함수
	 * @param target 선언된 뷰 홀더 클래스
	 * @param source inflate된 view
	 */
	public ChatChannelViewChannelHolder_ViewBinding(final ChatChannelViewChannelHolder target, View source) {
		this.target = target;

		View view;
		// inflate된 view로부터 R.id.img_cover를 가진 뷰를 찾고 ChatChannelProfileView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mImgCover에 할당
		target.mImgCover = Utils.findRequiredViewAsType(source, R.id.chat_profile_view, "field 'mImgCover'", ChatChannelProfileView.class);
		// inflate된 view로부터 R.id.txt_name을 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mTxtName에 할당
		target.mTxtName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'mTxtName'", TextView.class);
		// inflate된 view로부터 R.id.txt_desc을 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mTxtDesc에 할당
		target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.area_desc, "field 'mTxtDesc'", TextView.class);
		// inflate된 view로부터 R.id.txt_count을 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mCountTextView에 할당
		target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'mCountTextView'", TextView.class);
		// inflate된 view로부터 R.id.img_unread을 가진 뷰를 찾고 ImageView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mImgUnread에 할당
		target.mImgUnread = Utils.findRequiredViewAsType(source, R.id.unread_status_icon, "field 'mImgUnread'", ImageView.class);
		// inflate된 view로부터 R.id.area_main을 가진 뷰를 찾고 ChatChannelViewChannelHolder의 mAreaMain에 할당
		target.mAreaMain = Utils.findRequiredView(source, R.id.area_main, "field 'mAreaMain'");
		// inflate된 view로부터 R.id.area_desc_icon을 가진 뷰를 찾고 ChatChannelViewChannelHolder의 areaDescIcon에 할당
		target.areaDescIcon = Utils.findRequiredView(source, R.id.area_desc_icon, "field 'areaDescIcon'");
		// inflate된 view로부터 R.id.progress_desc을 가진 뷰를 찾고 ProgressBar 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mProgressDesc에 할당
		target.mProgressDesc = Utils.findRequiredViewAsType(source, R.id.area_desc_icon_progress, "field 'mProgressDesc'", ProgressBar.class);
		// inflate된 view로부터 R.id.img_desc를 가진 뷰를 찾고 ImageView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mImgDesc에 할당
		target.mImgDesc = Utils.findRequiredViewAsType(source, R.id.area_desc_icon_img, "field 'mImgDesc'", ImageView.class);
		// inflate된 view로부터 R.id.swipe_show_button_layout를 가진 뷰를 찾고 FullSwipeShowButtonLayout 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mSwipeShowButtonLayout에 할당
		target.mSwipeShowButtonLayout = Utils.findRequiredViewAsType(source, R.id.swipe_showbutton_layout, "field 'mSwipeShowButtonLayout'", FullSwipeShowButtonLayout.class);
		// inflate된 view로부터 R.id.img_reply를 가진 뷰를 찾고 TextView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mImgReply에 할당
		view = Utils.findRequiredView(source, R.id.reply, "field 'mImgReply' and method 'onReplyButtonClick'");
		// The reply view is both a field and a click target; the cast fails at bind time if the
		// layout's view is not a TextView.
		target.mImgReply = Utils.castView(view, R.id.reply, "field 'mImgReply'", TextView.class);
		replyView = view;
		// Debounced: repeat clicks are dropped until the main thread re-enables clicks, so a
		// double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReplyButtonClick(p0);
			}
		});
		// inflate된 view로부터 R.id.txt_notification을 가진 뷰를 찾고 ImageView 타입으로 캐스팅 후 ChatChannelViewChannelHolder의 mNotificationImageView 에 할당
		target.mNotificationImageView = Utils.findRequiredViewAsType(source, R.id.noti_status_icon, "field 'mNotificationImageView'", ImageView.class);
		// Each findRequired call throws when the id is missing from the layout; the quoted text
		// names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.voip_call, "field 'mVoipIconImageView' and method 'onVoipButtonClick'");
		target.mVoipIconImageView = Utils.castView(view, R.id.voip_call, "field 'mVoipIconImageView'", ImageView.class);
		voipView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onVoipButtonClick(p0);
			}
		});
	}

	/**
	 * 바인딩을 해제한다.
	 */
	@Override
	public void unbind() {
		ChatChannelViewChannelHolder target = this.target;
		// Bindings may be cleared once; a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so this binding no longer holds the holder.
		this.target = null;

		// 바인딩 해제 1. mImgCover 변수 초기화
		target.mImgCover = null;
		// 바인딩 해제 2. mTxtName 변수 초기화
		target.mTxtName = null;
		// 바인딩 해제 3. mTxtDesc 변수 초기화
		target.mTxtDesc = null;
		// 바인딩 해제 4. mCountTextView 변수 초기화
		target.mCountTextView = null;
		// 바인딩 해제 5. mImgUnread 변수 초기화
		target.mImgUnread = null;
		// 바인딩 해제 6. mAreaMain 변수 초기화
		target.mAreaMain = null;
		// 바인딩 해제 7. areaDescIcon 변수 초기화
		target.areaDescIcon = null;
		// 바인딩 해제 8. mProgressDesc 변수 초기화
		target.mProgressDesc = null;
		// 바인딩 해제 9. mImgDesc 변수 초기화
		target.mImgDesc = null;
		// 바인딩 해제 10. mSwipeShowButtonLayout 변수 초기화
		target.mSwipeShowButtonLayout = null;
		// 바인딩 해제 11. mImgReply 변수 초기화
		target.mImgReply = null;
		// 바인딩 해제 12. mNotificationImageView 변수 초기화
		target.mNotificationImageView = null;
		// Voice-call icon field, cleared with the other views.
		target.mVoipIconImageView = null;

		// 바인딩 해제 13. onReplyButtonClick 함수에 연결된 mImgReply view에 대해서 Click Listener 해제
		replyView.setOnClickListener(null);
		replyView = null;
		// Removing the listeners drops the anonymous classes' references to the holder.
		voipView.setOnClickListener(null);
		voipView = null;
	}
}
