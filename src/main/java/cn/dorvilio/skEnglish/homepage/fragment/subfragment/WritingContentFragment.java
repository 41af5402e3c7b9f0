/*
 * Displays one page of written text in a scrollable TextView with a caller-chosen color, and keeps
 * the text and color so they can be read back. The view is inflated and bound only once and then
 * cached, so later onCreateView calls return the same view still showing its current text.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;

public class WritingContentFragment extends BaseFragment {

    @BindView(R.id.tv_writing_content)
    TextView tvWritingContent;

    private View view;

    private String content;

    private String colorString;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips re-inflating and rebinding, which would reset the text
        // already shown.
        if(view!=null){
            return view;
        }
        view=inflater.inflate(R.layout.fragment_writing_content,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        // Lets the TextView scroll its own text when the text is taller than the view.
        tvWritingContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * The view must already exist, since tvWritingContent is bound in onCreateView. content+""
     * turns null into the visible text "null". colorString must be a form Color.parseColor
     * accepts, such as #RRGGBB, or it throws IllegalArgumentException after the fields and text
     * are already updated.
     */
    public void setData(String content,String colorString){
        this.content=content;
        this.colorString=colorString;
        tvWritingContent.setText(content+"");
        tvWritingContent.setTextColor(Color.parseColor(colorString));
    }

    public String getContent(){
        return content;
    }

    public String getContentColor(){
        return colorString;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
