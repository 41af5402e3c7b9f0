/*
 * Renders the answer options of one test question and picks the row layout from subject_type_id.
 * Type 5 shows a text field whose text goes to onAddTextAnswer, and the other types show a
 * checkbox whose changes go to onAddAnswer or onRemoveAnswer. Types 1 and 3 are single choice: a
 * tick calls initCheckStatus, which marks only that option in the shared Answers list and redraws,
 * and getView then restores each row's checkbox from isChecked. Except for type 3, each choice row
 * also gets a fresh WebView that renders the option's answer HTML in a fixed 300-pixel slot. The
 * owner switches questions through setData and receives every change through the
 * SelectAnswerListener given at construction.
 */
package cn.dorvilio.skEnglish.classes.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestDetail;

import java.util.List;

public class TextPaperQuestionItemAdapter extends BaseAdapter {
    private Context context;
    private List<StudentTestDetail.Questions.Answers> list;
    /**
     * Read on every bind. 5 selects the text layout, 1 and 3 allow one ticked option, and 2 lets
     * several options stay ticked. Type 3 shows no web view.
     */
    private long subject_type_id;
    private SelectAnswerListener selectAnswerListener;

    public TextPaperQuestionItemAdapter(Context context, List<StudentTestDetail.Questions.Answers> list, long subject_type_id, SelectAnswerListener selectAnswerListener) {
        this.context = context;
        this.list = list;
        this.subject_type_id = subject_type_id;
        this.selectAnswerListener = selectAnswerListener;
    }

    public void setData(List<StudentTestDetail.Questions.Answers> list, long subject_type_id) {
        this.list = list;
        this.subject_type_id = subject_type_id;
        notifyDataSetChanged();
    }

    /**
     * Marks only the option at position as checked, clears the rest, then redraws. For example,
     * position 2 of four options leaves the flags false, false, true, false. A position outside
     * the range clears every option, and list must not be null.
     */
    public void initCheckStatus(int position) {
        for (int i = 0; i < list.size(); i++) {
            if(i == position){
                list.get(i).setChecked(true);
            }else{
                list.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_paper_question, null);
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final StudentTestDetail.Questions.Answers data = (StudentTestDetail.Questions.Answers) getItem(position);
        if (data != null) {
            // Text answers hide the choice layout and show the edit layout instead.
            if(subject_type_id == 5){
                holder.selectLayout.setVisibility(View.GONE);
                holder.editLayout.setVisibility(View.VISIBLE);
                // The watcher from this row's earlier bind is kept in the EditText tag and removed
                // here. Typing then reports against this row's current entry only, and does not
                // fire once for every past bind.
                if (holder.editText.getTag() instanceof TextWatcher) {
                    holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Sends the whole current text after each edit, not just the change,
                        // together with the entry it belongs to.
                        selectAnswerListener.onAddTextAnswer(holder.editText.getText().toString(), data);
                    }
                };
                holder.editText.addTextChangedListener(watcher);
                holder.editText.setTag(watcher);
            }else{
                holder.editLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.VISIBLE);

                holder.checkBox.setText(data.getTitle());
                // The listener is cleared while the saved state is restored, so only user taps
                // call onAddAnswer or onRemoveAnswer.
                holder.checkBox.setOnCheckedChangeListener(null);
                // The choice types restore the checkbox from the stored state, so a recycled row
                // shows its own option's tick.
                if(subject_type_id == 1 || subject_type_id == 2 || subject_type_id == 3){
                    holder.checkBox.setChecked(data.isChecked());
                }
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            // Types 1 and 3 keep one answer: initCheckStatus unticks the others
                            // and redraws before the new answer is reported. The redraw clears
                            // each checkbox listener before restoring state, so those unticks do
                            // not call onRemoveAnswer.
                            if(subject_type_id == 1 || subject_type_id == 3){
                                initCheckStatus(position);
                            }
                            selectAnswerListener.onAddAnswer(data);
                        }else{
                            selectAnswerListener.onRemoveAnswer(data);
                        }
                    }
                });

                // Type 3 options show only the checkbox title; the other choice types also render
                // the answer HTML below it.
                if(subject_type_id != 3){
                    initWebview(holder.selectLayout, data);
                }

            }
        }

        return convertView;
    }

    /**内容转成完整的html**/
    private String getHtmlData(String content){
        // The viewport meta and the img rule keep images within the WebView's width while keeping
        // their proportions. The content is inserted as the body without escaping.
        String htmlText = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>" + content + "</body></html>";

        return htmlText;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview(LinearLayout selectLayout, StudentTestDetail.Questions.Answers data) {
        // Rows are bound again on every redraw (each single-choice tap), so the web view of the
        // last bind is taken out before the new one is added.
        for (int i = selectLayout.getChildCount() - 1; i >= 0; i--) {
            if (selectLayout.getChildAt(i) instanceof WebView) {
                selectLayout.removeViewAt(i);
            }
        }

        // A new WebView is built on every bind, since the previous one was removed above.
        WebView webView = new WebView(context);
        WebSettings settings=webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置js交互
        settings.setAppCacheEnabled(false);//设置缓存
        settings.setDatabaseEnabled(false);//设置数据库
        settings.setDomStorageEnabled(true);//设置Dom
        settings.setLoadWithOverviewMode(true);//自适应手机屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(settings.LOAD_NO_CACHE);//h5 缓存设置
        webView.loadDataWithBaseURL(null, getHtmlData(data.getAnswer()), "text/html", "utf-8", null);//内容，mineType,charset

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                view.getContentHeight();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view,WebResourceRequest request,WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时拒绝加载
            }
        });

        // Full width and a fixed 300-pixel height, whatever the length of the answer.
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        selectLayout.addView(webView);
    }

    /**
     * Callbacks the owning screen implements: onAddAnswer and onRemoveAnswer follow checkbox
     * changes made by the user. onAddTextAnswer gets the full text of a type-5 field after each
     * edit, together with its entry.
     */
    public interface SelectAnswerListener{
        public void onAddAnswer(StudentTestDetail.Questions.Answers data);
        public void onRemoveAnswer(StudentTestDetail.Questions.Answers data);
        public void onAddTextAnswer(String text, StudentTestDetail.Questions.Answers data);
    }

    public static class ViewHolder{
        CheckBox checkBox;
        RelativeLayout editLayout;
        LinearLayout selectLayout;
        EditText editText;
        /**
         * Looks up both the checkbox and text layouts once, since getView switches between them
         * per bind, and tags the root with this holder.
         */
        public ViewHolder(View rootView){
            this.checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
            this.editLayout = (RelativeLayout) rootView.findViewById(R.id.editLayout);
            this.selectLayout = (LinearLayout) rootView.findViewById(R.id.selectLayout);
            this.editText = (EditText) rootView.findViewById(R.id.editText);
            rootView.setTag(this);
        }
    }
}
