package cn.dorvilio.skEnglish.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.homepage.adapter.VideoDubbingListItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频配音：列表. Grid of placeholder items for the level chosen in VideoDubbingListActivity;
 * setData gives the number of items (as TodayWorksActivity.setFakeData does for its grid).
 */
public class VideoDubbingListFragment extends BaseFragment {

    @BindView(R.id.gridview)
    GridView gridview;

    private Unbinder unbinder;
    private VideoDubbingListItemAdapter adapter;
    private List<Object> list = new ArrayList<>();

    public VideoDubbingListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_dubbing_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter starts on whatever list setData left, which may have been set before the
        // view existed.
        adapter = new VideoDubbingListItemAdapter(getActivity(), list);
        gridview.setAdapter(adapter);
        return view;
    }

    /**
     * count is the item count: setData(7) shows the items 0..6.
     */
    public void setData(int count) {
        // A new list each time, which reaches the adapter through setData. A count of 0 or less
        // leaves the list empty.
        list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        // Before the view exists the list is only kept; onCreateView hands it to the adapter.
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a setData between onDestroyView and the next onCreateView only keeps the
        // list.
        adapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
