/*
 * A dialog offering ways to submit or create a work. A model string from the caller decides which
 * of four button groups are visible. Every button goes to onClick, which calls the matching
 * listener method and then dismisses, so any choice closes the dialog after its callback. A touch
 * outside also closes it, with no callback. setModel changes visibility at once. Without a call,
 * the groups keep the visibility set in the layout.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * 创作 提交作品 模式选择
 */
public class SelectWorksCommitModelDialog extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	private View view;
	private Button btn_recording, btn_writing, btn_video_shoting, btn_video, btn_picture, btn_picture_book_shoting, btn_drawing_board, btn_operational_material;
	/**
	 * The four groups that setModel shows or hides. Which buttons sit in each group comes from
	 * window_select_works_commit_model.
	 */
	private LinearLayout vfLayout, writingLayout, videoLayout, pictureLayout;
	private SelectWorksCommitModelDialogListener listener;
	private TextView tv_title;

	public SelectWorksCommitModelDialog(Context context, SelectWorksCommitModelDialogListener listener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.listener = listener;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_select_works_commit_model, null);
		btn_recording = view.findViewById(R.id.btn_recording);
		btn_writing = view.findViewById(R.id.btn_writing);
		btn_video_shoting = view.findViewById(R.id.btn_video_shoting);
		btn_video = view.findViewById(R.id.btn_video);
		btn_picture = view.findViewById(R.id.btn_picture);
		btn_picture_book_shoting = view.findViewById(R.id.btn_picture_book_shoting);
		btn_drawing_board = view.findViewById(R.id.btn_drawing_board);
		btn_operational_material = view.findViewById(R.id.btn_operational_material);
		vfLayout = view.findViewById(R.id.vfLayout);
		writingLayout = view.findViewById(R.id.writingLayout);
		videoLayout = view.findViewById(R.id.videoLayout);
		pictureLayout = view.findViewById(R.id.pictureLayout);
		tv_title = view.findViewById(R.id.tv_title);
		btn_recording.setOnClickListener(this);
		btn_writing.setOnClickListener(this);
		btn_video_shoting.setOnClickListener(this);
		btn_video.setOnClickListener(this);
		btn_picture.setOnClickListener(this);
		btn_picture_book_shoting.setOnClickListener(this);
		btn_drawing_board.setOnClickListener(this);
		btn_operational_material.setOnClickListener(this);

		// An outside touch dismisses without calling the listener, so the caller gets no callback
		// in that case.
		this.setCanceledOnTouchOutside(true);
		this.setContentView(view);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence). A String argument selects this method and writes
	 * into tv_title in the content view. A CharSequence that isn't a String still reaches the base
	 * method.
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * Matching is exact and case-sensitive. SUBMIT_WORKS shows all four groups, and CREATE_WORKS
	 * shows all but pictureLayout. Each *_MODEL value shows only its own group, so VIDEO_MODEL
	 * leaves only videoLayout visible. Null or any other string changes nothing and keeps the
	 * previous visibility.
	 */
	public void setModel(String model) {
		if ("SUBMIT_WORKS".equals(model)) {
			vfLayout.setVisibility(View.VISIBLE);
			writingLayout.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.VISIBLE);
		} else if ("CREATE_WORKS".equals(model)) {
			vfLayout.setVisibility(View.VISIBLE);
			writingLayout.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.GONE);
		} else if ("VF_MODEL".equals(model)) {
			vfLayout.setVisibility(View.VISIBLE);
			writingLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			pictureLayout.setVisibility(View.GONE);
		} else if ("WRITING_MODEL".equals(model)) {
			vfLayout.setVisibility(View.GONE);
			writingLayout.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.GONE);
			pictureLayout.setVisibility(View.GONE);
		} else if ("VIDEO_MODEL".equals(model)) {
			vfLayout.setVisibility(View.GONE);
			writingLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.GONE);
		} else if ("PICTURE_MODEL".equals(model)) {
			vfLayout.setVisibility(View.GONE);
			writingLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			pictureLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the eight buttons maps to one listener method. The listener is called directly,
		// so it must not be null.
		switch (v.getId()) {
			case R.id.btn_drawing_board:
				listener.onDrawingBoard();
				break;
			case R.id.btn_operational_material:
				listener.onOperationalMaterial();
				break;
			case R.id.btn_picture:
				listener.onPicture();
				break;
			case R.id.btn_picture_book_shoting:
				listener.onPictureBookShotting();
				break;
			case R.id.btn_recording:
				listener.onRecording();
				break;
			case R.id.btn_video:
				listener.onVideo();
				break;
			case R.id.btn_video_shoting:
				listener.onVideoShotting();
				break;
			case R.id.btn_writing:
				listener.onWriting();
				break;
		}

		// Runs after the callback for every button, and for unmatched ids as well.
		dismiss();
	}


	public interface SelectWorksCommitModelDialogListener {

		void onRecording();

		void onWriting();

		void onVideoShotting();

		void onVideo();

		void onPicture();

		void onPictureBookShotting();

		void onDrawingBoard();

		void onOperationalMaterial();
	}

}
