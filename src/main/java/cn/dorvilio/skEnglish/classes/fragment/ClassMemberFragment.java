/*
 * Shows the members of the current user's team in a grid. The inflated view is kept in a field, so
 * later onCreateView calls return it without binding again or fetching again. initView opens the
 * loading dialog, sets up the adapter and then requests the members, and the request's callbacks
 * close the dialog and hand the result to the adapter.
 */
package cn.dorvilio.skEnglish.classes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.adapter.ClassMemberItemAdapter;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.homepage.bean.ClassMember;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ClassMemberFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only once per
     * fragment instance.
     */
    private View view;
    private Context context;
    private List<ClassMember> list = new ArrayList<>();
    private ClassMemberItemAdapter classMemberItemAdapter;

    @BindView(R.id.gridview)
    GridView gridview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips ButterKnife binding and the member request. The grid
        // keeps whatever data it already had.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_class_member, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The dialog opens before the request and is closed in each of its callbacks.
        showLoading();
        classMemberItemAdapter = new ClassMemberItemAdapter(getActivity(), list);
        gridview.setAdapter(classMemberItemAdapter);
        User currentUser = UserManager.getInstance().getCurrentUser();
        // With no current user no request is made, and the grid stays empty.
        if (currentUser != null) {
            getClassMember(currentUser.getTeam_id());
        }
    }

    /**
     * 获取班级成员
     */
    public void getClassMember(Long team_id) {
        HomePageManager.getInstance().getClassMember(team_id, new Subscriber<HttpResult<List<ClassMember>>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
            }

            @Override
            public void onNext(HttpResult<List<ClassMember>> httpResult) {
                closeLoading();
                if (httpResult != null && httpResult.getObject() != null) {
                    // The field now points at the response's list rather than the list first given
                    // to the adapter. setData passes along the new reference.
                    list = httpResult.getObject();
                    classMemberItemAdapter.setData(list);

                }
            }
        });
    }

}
