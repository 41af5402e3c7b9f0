/*
 * Drives an audio playlist screen: it loads the current user's books and their audios from local
 * greenDAO tables into a two-level list, shows them in a RecyclerView, and hands playback to
 * PlayerServices through a bound binder. The service reports back through a Messenger wrapped
 * around the handler, whose message codes refresh the cover, titles, play icon and progress. An
 * audio stored without a URL is resolved first: onItemPlay remembers the target indexes and asks
 * the presenter for details, and onSuccessAudioDetail saves the URL and starts playback. Adding
 * reloads everything from the database, while deleting one audio or clearing all writes to the
 * database, the in-memory list, totalNumber and the service's copy.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.base.BaseMVPActivity;
import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.common.utils.GlideUtil;
import cn.dorvilio.skEnglish.greendao.SkPlayerAudioBeanDao;
import cn.dorvilio.skEnglish.greendao.SkPlayerAudioBookBeanDao;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.adapter.PlayerAdapter;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.listener.PlayerItemClickListener;
import cn.dorvilio.skEnglish.homepage.mvp.presenter.ReadingAreaContract;
import cn.dorvilio.skEnglish.homepage.mvp.presenter.ReadingAreaPresenter;
import cn.dorvilio.skEnglish.homepage.services.PlayPlayerAudioBookBean;
import cn.dorvilio.skEnglish.homepage.services.PlayerBean;
import cn.dorvilio.skEnglish.homepage.services.PlayerServices;
import cn.dorvilio.skEnglish.homepage.services.ProgressBean;
import cn.dorvilio.skEnglish.homepage.services.SkPlayerAudioBookBean;
import cn.dorvilio.skEnglish.homepage.widget.AddAudioDialog;
import cn.dorvilio.skEnglish.homepage.widget.DelectAllAudioDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 播放器
 */
public class SkPlayerActivity extends BaseMVPActivity<ReadingAreaPresenter> implements
        PlayerItemClickListener, ReadingAreaContract.ReadingAreaView {

    //封面图片
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    //歌名
    @BindView(R.id.tv_name)
    TextView tvName;
    //图书名称
    @BindView(R.id.tv_book_name)
    TextView tvBookName;

    //添加
    @BindView(R.id.iv_add_audio)
    ImageView addAudio;
    //当前列表数量
    @BindView(R.id.tv_number)
    TextView tvNumber;

    //进度条
    @BindView(R.id.seek)
    SeekBar seek;

    //当前时间
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    //结束时间
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;

    //暂停
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    //菜单
    @BindView(R.id.menuGroup)
    Group menuGroup;
    //集合
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    //作品数据
    private List<SkPlayerAudioBookBean> list;
    //适配器
    private PlayerAdapter adapter;
    //总音频数
    private int totalNumber;
    //增加音频dialog
    private AddAudioDialog addAudioDialog;
    //清除所有音频dialog
    private DelectAllAudioDialog delectAllAudioDialog;
    //清除dialog回调
    private View.OnClickListener delAllDialogListener;
    //Messager接收
    private Handler handler = new Handler() {
        // Runs on the main thread for messages the service posts through the Messenger built
        // around this handler in initData; codes 2 and 7 refresh the current item, 8 and 9 swap
        // the play icon, and 4 refreshes the times and the seek bar.
        public void handleMessage(@NonNull Message msg) {
            // Code 2 is handled in two passes: this block runs whether or not the screen is in
            // front, and the matching case in the switch below runs only while it is.
            if (2 == msg.what) {
                // For code 2 the ProgressBean's currentPosition and duration are read as the group
                // and child indexes of the item, not as times; an item stored with no URL is sent
                // to onItemPlay so its details are fetched before it can play.
                ProgressBean progressBean = (ProgressBean) msg.obj;
                //当前音频没有地址则请求详情
                if (progressBean != null && null != list && list.size() > 0 && TextUtils.isEmpty(list.get((int) progressBean.getCurrentPosition()).getAudios().get((int) progressBean.getDuration()).getUrl()))
                    onItemPlay((int) progressBean.getCurrentPosition(), (int) progressBean.getDuration());

                // While the activity is paused, the labels, list and cover are still updated from
                // the binder's own indexes, so the screen is current when it comes back; any
                // failure here, such as a null binder or an index past the list, is only logged.
                if (!isShow)
                    try {

                        //更新封面，更新歌名
                        tvName.setText(list.get(myBinder.getGroupPosition()).getAudios().get(myBinder.getChildPosition()).getName());
                        tvBookName.setText(list.get(myBinder.getGroupPosition()).getBookName());

                        //刷新列表
                        adapter.notifyDataSetChanged();
                        GlideUtil.loadRoundedCorners(list.get(myBinder.getGroupPosition()).getAudios().get(myBinder.getChildPosition()).getImage_url(), 10, ivCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            // Everything below needs a visible screen; messages arriving between onPause and
            // onResume stop here.
            if (!isShow)
                return;
            switch (msg.what) {
                //刷新列表和封面
                case 2:

                    // An empty playlist has nothing to index, so only the menu state and count
                    // label are refreshed.
                    if (null == list || list.size() == 0) {
                        menuShow();
                        return;
                    }
                    ProgressBean progressBean = (ProgressBean) msg.obj;
                    // Refreshes the rows and loads the cover of the item whose group and child
                    // indexes the message carries.
                    adapter.notifyDataSetChanged();
                    GlideUtil.loadRoundedCorners(list.get((int) progressBean.getCurrentPosition()).getAudios().get((int) progressBean.getDuration()).getImage_url(), 10, ivCover);
                    break;
                //切换音频后刷新信息
                case 7:
                    // Code 7 follows a switch of audio; title, book name and cover come from the
                    // binder's current group and child indexes rather than from the message.
                    if (null != myBinder) {
                        if (null == list || list.size() == 0) {
                            menuShow();
                            return;
                        }
                        tvName.setText(list.get(myBinder.getGroupPosition()).getAudios().get(myBinder.getChildPosition()).getName());
                        tvBookName.setText(list.get(myBinder.getGroupPosition()).getBookName());
                        GlideUtil.loadRoundedCorners(list.get(myBinder.getGroupPosition()).getAudios().get(myBinder.getChildPosition()).getImage_url(), 10, ivCover);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                //暂停
                case 9:
                    // Code 9 shows the play icon, and code 8 below shows the pause icon.
                    ivPause.setImageResource(R.mipmap.play);
                    break;
                //开始播放
                case 8:
                    ivPause.setImageResource(R.mipmap.pause);
                    break;
                //刷新进度
                case 4:

                    // With the service at 65,400 ms of 200,000 ms the labels read 01:05 and 03:20,
                    // and the seek bar takes both millisecond values as its progress and max, so
                    // onStopTrackingTouch can hand its progress straight back as a seek target.
                    try {
                        tvCurrentTime.setText(stringForTime(myBinder.getCurrentPosition()));
                        tvTotalTime.setText(stringForTime(myBinder.getDuration()));
                        seek.setProgress((int) myBinder.getCurrentPosition());
                        seek.setMax((int) myBinder.getDuration());

                        if (null != myBinder && myBinder.isPlaying()) {
                            // Compares drawable constant states so the icon is replaced only when
                            // it disagrees with the binder's playing state, instead of resetting
                            // it on every progress message.
                            if (ivPause.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.play).getConstantState()))
                                ivPause.setImageResource(R.mipmap.pause);
                        } else if (null != myBinder && !myBinder.isPlaying()) {
                            if (ivPause.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.pause).getConstantState()))
                                ivPause.setImageResource(R.mipmap.play);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Hands the message on to the base Handler after the local handling.
            super.handleMessage(msg);
        }
    };

    //播放服务
    private Intent serviceIntent;

    //负责同Service进行通信
    private MyConnection myConnection;

    //绑定
    private PlayerServices.MyBinder myBinder;

    /**
     * Set true in onResume and false in onPause; it gates the visible-only part of the handler.
     */
    private boolean isShow;
    //将毫秒转换成00:00格式
    private String stringForTime(long timeMs) {
        // Rounds to the nearest second, then keeps minutes modulo 60, so hours are dropped:
        // 3,725,400 ms gives 3725.9, truncated to 3725 s, which is 62 min 5 s and prints as 02:05;
        // 59,500 ms rounds up to 60 s and prints 01:00.
        int totalSeconds = (int) (timeMs / 1000.0 + 0.5);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public ReadingAreaPresenter createPresenter() {
        return new ReadingAreaPresenter();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.activity_sk_player;
    }

    @Override
    public void initData() {

        // This list is the one playlist shared by the adapter, the handler, the click paths and
        // the service conversion; later reloads clear and refill this same object.
        list = new ArrayList<>();

        //获取作品数据
        List<SkPlayerAudioBookBean> skPlayerAudioBookBeans = DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().queryBuilder().where(SkPlayerAudioBookBeanDao.Properties.UserId.eq(CacheUtils.getInstance().loadCache("userId"))).build().list();

        //添加作品
        list.addAll(skPlayerAudioBookBeans);

        int size = list.size();

        // Attaches to each book the audios matching both its bookId and its userId, and sums their
        // counts into totalNumber, which should equal the number of audios across all books
        // because menuShow and the count label rely on it.
        for (int i = 0; i < size; i++) {
            list.get(i).setAudios(DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().queryBuilder().where(SkPlayerAudioBeanDao.Properties.BookId.eq(list.get(i).getBookId())
                    , SkPlayerAudioBeanDao.Properties.UserId.eq(list.get(i).getUserId())).build().list());
            totalNumber += list.get(i).getAudios().size();
        }

        //集合填充数据
        adapter = new PlayerAdapter(list);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);

        // The cast assumes the default item animator; turning off change animations keeps the
        // frequent notifyDataSetChanged calls from the handler from animating rows on each
        // refresh, and a missing animator only logs the NullPointerException.
        try {
            ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        //设置菜单显示
        menuShow();
        //设置点击事件
        setListener();

        //播放服务
        serviceIntent = new Intent(this, PlayerServices.class);
        // The Messenger around the handler is how the service posts the codes handled above; the
        // service is started and then bound, and myBinder exists only after onServiceConnected, so
        // the click paths check it for null.
        serviceIntent.putExtra("messenger", new Messenger(handler));
        myConnection = new MyConnection();
        startService(serviceIntent);
        bindService(serviceIntent, myConnection, BIND_AUTO_CREATE);
    }

    //设置点击事件
    private void setListener() {

        // Taps inside the list come back to onItemPlay and onItemDel through
        // PlayerItemClickListener.
        adapter.setListener(this);

        //进度条滑动监听
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                System.out.println(seekBar.getProgress() + "===onStopTrackingTouch====  ");

                // Seeks only when the finger is lifted, passing the bar's progress, which the
                // handler keeps in milliseconds; before the service connects nothing happens.
                if (null != myBinder) {
                    try {
                        myBinder.seekTo(seekBar.getProgress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //菜单是否显示
    private void menuShow() {

        // With totalNumber 3 the menu group shows, the add button hides and the label reads
        // 当前列表（3）; at 0 the reverse holds and the title labels are blanked so no stale name stays
        // after the list empties.
        menuGroup.setVisibility(totalNumber > 0 ? View.VISIBLE : View.GONE);
        addAudio.setVisibility(totalNumber > 0 ? View.GONE : View.VISIBLE);
        tvNumber.setText(String.format("当前列表（%d）", totalNumber));

        if (totalNumber <= 0) {
            tvName.setText("");
            tvBookName.setText("");
        }
    }

    @OnClick({
            R.id.iv_next, R.id.iv_last, R.id.iv_add_audio, R.id.iv_pause, R.id.iv_del,R.id.iv_add
    })
    public void onClickView(View view) {

        // Every path except the two add buttons first refuses an empty list with a toast.
        switch (view.getId()) {

            case R.id.iv_next:

                if (null == list || list.size() == 0) {
                    showToast("请先添加音频");
                    return;
                }

                // The next position is computed here only to check whether it has a URL yet; when
                // it does, the service is asked to step from the current indexes itself.
                if (myBinder != null) {
                    int groupPosition = myBinder.getGroupPosition();
                    int childPosition = myBinder.getChildPosition();

                    //判断是否超出上限
                    if (groupPosition < list.size()) {
                        // With two books of 3 and 2 audios, from (0,2) the child overflows and
                        // gives (1,0); from (1,1) the group becomes 2, past the list, and wraps to
                        // (0,0). A group index already past the list restarts at (0,0).
                        if ((childPosition + 1) < list.get(groupPosition).getAudios().size()) {
                            childPosition += 1;
                        } else {
                            childPosition = 0;
                            groupPosition += 1;
                        }

                        if (groupPosition >= list.size())
                            groupPosition = 0;

                    } else {
                        groupPosition = 0;
                        childPosition = 0;
                    }

                    // A target without a URL goes through onItemPlay, which fetches its details
                    // and then plays that item directly instead of calling next.
                    if (TextUtils.isEmpty(list.get(groupPosition).getAudios().get(childPosition).getUrl())) {
                        onItemPlay(groupPosition, childPosition);
                        return;
                    }

                    myBinder.next(myBinder.getGroupPosition(), myBinder.getChildPosition());
                }

                break;
            case R.id.iv_last:

                if (null == list || list.size() == 0) {
                    showToast("请先添加音频");
                    return;
                }

                if (myBinder != null) {
                    int groupPosition = myBinder.getGroupPosition();
                    int childPosition = myBinder.getChildPosition();

                    //判断是否超出上限
                    if (groupPosition < list.size()) {

                        // With books of 3 and 2 audios, from (1,0) the step back lands on (0,2),
                        // the last audio of the previous book; from (0,0) the group becomes -1 and
                        // wraps to (1,1), the last audio of the last book; a group past the list
                        // starts from that same last audio.
                        if ((childPosition - 1) < 0)
                            groupPosition -= 1;

                        if (groupPosition < 0) {
                            groupPosition = list.size() - 1;
                            childPosition = list.get(groupPosition).getAudios().size() - 1;
                        } else {

                            if ((childPosition - 1) == -1) {
                                childPosition = list.get(groupPosition).getAudios().size() - 1;
                            } else {
                                childPosition -= 1;
                            }
                        }
                    } else {

                        groupPosition = list.size() - 1;
                        childPosition = list.get(groupPosition).getAudios().size() - 1;
                    }

                    // As with next, a target without a URL is fetched and played through
                    // onItemPlay; otherwise the service steps back from the current indexes.
                    if (TextUtils.isEmpty(list.get(groupPosition).getAudios().get(childPosition).getUrl())) {
                        onItemPlay(groupPosition, childPosition);
                        return;
                    }


                    myBinder.last(myBinder.getGroupPosition(), myBinder.getChildPosition());
                }

                break;
            case R.id.iv_pause:
                if (null == list || list.size() == 0) {
                    showToast("请先添加音频");
                    return;
                }
                if (myBinder != null) {

                    // With no player in the service yet, playback resumes from the PlayerBean
                    // cached under "play", with a group index past the list moved to the last
                    // book; without a cache it starts at the first audio of the first book.
                    if (null == myBinder.getPlayer()) {

                        PlayerBean playerBean = (PlayerBean) CacheUtils.getInstance().loadCache("play");

                        if (null != playerBean) {

                            int groupPosition = playerBean.getGroupPosition();
                            int childPosition = playerBean.getChildPosition();

                            if (playerBean.getGroupPosition() >= list.size()) {
                                groupPosition = list.size() - 1;
                                if (childPosition >= list.get(groupPosition).getAudios().size()) {
                                    childPosition = list.get(groupPosition).getAudios().size() - 1;
                                }
                            }

                            // Restarts from the cached URL at the adjusted indexes.
                            myBinder.resetPlay(playerBean.getUrl(), groupPosition, childPosition
                            );
                        } else {

                            myBinder.setGroupPosition(0);
                            myBinder.setChildPosition(0);

                            if ( list.size() == 0 ){
                                showToast("请先添加音频");
                                return;
                            }
                            //没有播放地址则先获取详情
                            if (TextUtils.isEmpty(list.get(0).getAudios().get(0).getUrl())) {
                                onItemPlay(0, 0);
                                return;
                            }


                            myBinder.resetPlay(list.get(0).getAudios().get(0).getUrl(), 0, 0
                            );
                        }
                    } else {
                        // With a player already present, control goes to the service's play with
                        // an empty string.
                        myBinder.play("");
                    }

                }
                break;
            case R.id.iv_add_audio:
            case R.id.iv_add:
                // Any earlier dialog is cancelled and dropped so only one add dialog is open; this
                // activity is passed as its listener, and load runs after show.
                if (addAudioDialog != null) {
                    addAudioDialog.cancel();
                    addAudioDialog = null;
                }
                addAudioDialog = new AddAudioDialog(SkPlayerActivity.this);
                addAudioDialog.setListener(SkPlayerActivity.this);
                addAudioDialog.show();
                addAudioDialog.load();
                break;

            case R.id.iv_del:
                //清除播放列表

                if (null == delectAllAudioDialog)
                    delectAllAudioDialog = new DelectAllAudioDialog(SkPlayerActivity.this);
                // The clear dialog and its listener are created once and reused on later clicks.
                if (null == delAllDialogListener) {
                    delAllDialogListener = v -> {

                        // Clearing runs in order: audio rows of each book, then the book rows,
                        // then the count, menu, cached "play" entry, in-memory list and adapter,
                        // and last the service's player and data, so none of them still points at
                        // removed items.
                        for (int i = 0; i < list.size(); i++) {
                            DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().deleteInTx(list.get(i).getAudios());
                        }

                        DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().deleteInTx(list);
                        showToast("清除成功");
                        totalNumber = 0;
                        menuShow();
                        CacheUtils.getInstance().removeCache("play");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if ( null != myBinder) {
                            myBinder.resetPlayer();
                            myBinder.setData(new ArrayList<>());
                        }
                    };
                }
                delectAllAudioDialog.setListener(delAllDialogListener);
                delectAllAudioDialog.show();
                break;
        }
    }

    /**
     * Indexes of the item waiting for its details; -1 means no request is pending. onItemPlay sets
     * them and onSuccessAudioDetail reads and then resets them.
     */
    private int groupPosition = -1, childPosition = -1;

    //返回再次请求的是哪一个位置
    @Override
    public void onItemPlay(int groupPosition, int childPosition) {
        // Stored because the presenter's answer arrives later in onSuccessAudioDetail, which needs
        // to know which item it belongs to.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        //没有播放地址则先获取详情
        if (TextUtils.isEmpty(list.get(groupPosition).getAudios().get(childPosition).getUrl())) {
            // The loading dialog stays up until onSuccessAudioDetail dismisses it.
            showDialog("获取中...");
            getPresenter().getAudioDetail(list.get(groupPosition).getAudios().get(childPosition).getAudioId());
        } else {
            GlideUtil.loadRoundedCorners(list.get(groupPosition).getAudios().get(childPosition).getImage_url(), 10, ivCover);

            try {

                if (null != myBinder) {
                    // The service receives the URL and indexes through setPlayUrl and then
                    // restarts with resetPlay; a binder error is only logged.
                    myBinder.setPlayUrl(list.get(groupPosition).getAudios().get(childPosition).getUrl(), groupPosition, childPosition
                    );

                    //播放
                    myBinder.resetPlay(list.get(groupPosition).getAudios().get(childPosition).getUrl(), groupPosition, childPosition
                    );
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The icon is set from the binder's state after the restart, falling back to the play
            // icon when no binder is connected.
            if ( null != myBinder && myBinder.isPlaying() ){
                ivPause.setImageResource(R.mipmap.pause);
            } else {
                ivPause.setImageResource(R.mipmap.play);
            }

            //刷新列表
            adapter.notifyDataSetChanged();
        }
    }

    //删除某一条
    @Override
    public void onItemDel(int groupPosition, int childPosition) {

        System.out.println("=====删除位置  " + groupPosition + "      " + childPosition);

        //当前播放缓存
        PlayerBean playerBean = (PlayerBean) CacheUtils.getInstance().loadCache("play");

        //删除的是正在播放的音频则清除缓存
        if (playerBean!= null && playerBean.getId() == list.get(groupPosition).getAudios().get(childPosition).getAudioId()) {
            CacheUtils.getInstance().removeCache("play");
        }

        //删除数据
        DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().delete(list.get(groupPosition).getAudios().get(childPosition));

        //删除集合
        list.get(groupPosition).getAudios().remove(childPosition);

        // Keeps totalNumber equal to the remaining audios before menuShow rewrites the count
        // label.
        totalNumber--;
        menuShow();


        //删除上层
        if (list.get(groupPosition).getAudios().size() <= 0) {
            DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().delete(list.get(groupPosition));
            list.remove(groupPosition);

            adapter.notifyDataSetChanged();
        } else {
            //当前位置item更新
            adapter.notifyItemChanged(groupPosition);
        }

        try {
            // The service is given the same indexes to drop its own copy; a missing binder or a
            // failure there is only logged.
            myBinder.delAudio(groupPosition, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddSuccessPlay() {

        // Rebuilds the playlist from the database in the same way as initData, so rows written
        // elsewhere appear.
        list.clear();

        //获取作品数据
        List<SkPlayerAudioBookBean> skPlayerAudioBookBeans = DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBookBeanDao().queryBuilder().where(SkPlayerAudioBookBeanDao.Properties.UserId.eq(CacheUtils.getInstance().loadCache("userId"))).build().list();

        //添加作品
        list.addAll(skPlayerAudioBookBeans);

        // Reset before summing, so the count is not added on top of the old total.
        totalNumber = 0;

        int size = list.size();

        for (int i = 0; i < size; i++) {
            list.get(i).setAudios(DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().queryBuilder().where(SkPlayerAudioBeanDao.Properties.BookId.eq(list.get(i).getBookId())
                    , SkPlayerAudioBeanDao.Properties.UserId.eq(list.get(i).getUserId())).build().list());
            totalNumber += list.get(i).getAudios().size();
        }

        List<PlayPlayerAudioBookBean> playPlayerAudioBookBeans = new ArrayList<>();


        try {

            //转换为可实例化类
            for (SkPlayerAudioBookBean skPlayerAudioBookBean : list) {

                PlayPlayerAudioBookBean playPlayerAudioBookBean = new PlayPlayerAudioBookBean();
                playPlayerAudioBookBean.setBookId(skPlayerAudioBookBean.getBookId());
                playPlayerAudioBookBean.setBookName(skPlayerAudioBookBean.getBookName());
                playPlayerAudioBookBean.setPic(skPlayerAudioBookBean.getPic());
                playPlayerAudioBookBean.setType(skPlayerAudioBookBean.getType());
                playPlayerAudioBookBean.setUserId(skPlayerAudioBookBean.getUserId());

                List<PlayPlayerAudioBookBean.PlayPlayerAudioBean> audioBeans = new ArrayList<>();

                for (int i = 0; i < skPlayerAudioBookBean.getAudios().size(); i++) {
                    PlayPlayerAudioBookBean.PlayPlayerAudioBean audioBean = new PlayPlayerAudioBookBean.PlayPlayerAudioBean();
                    audioBean.setAudioId(skPlayerAudioBookBean.getAudios().get(i).getAudioId());
                    audioBean.setBookId(skPlayerAudioBookBean.getAudios().get(i).getAudioId());
                    audioBean.setId(skPlayerAudioBookBean.getAudios().get(i).getId());
                    audioBean.setImage_url(skPlayerAudioBookBean.getAudios().get(i).getImage_url());
                    audioBean.setName(skPlayerAudioBookBean.getAudios().get(i).getName());
                    audioBean.setUrl(skPlayerAudioBookBean.getAudios().get(i).getUrl());
                    audioBean.setUserId(skPlayerAudioBookBean.getAudios().get(i).getUserId());
                    audioBeans.add(audioBean);
                }

                playPlayerAudioBookBean.setAudios(audioBeans);
                playPlayerAudioBookBeans.add(playPlayerAudioBookBean);
            }

            if ( myBinder.getPlayerBean() == null ){
                System.out.println("=--==d=d==d=dddd");
            } else
                System.out.println("=--==d=d==d=xxxxxxxxxxxxxxxxxxxxxxxxxxx");

            System.out.println("=-===="+playPlayerAudioBookBeans.size());
            // The service receives the rebuilt list before the menu and rows are refreshed; a
            // RemoteException is only logged.
            myBinder.setData(playPlayerAudioBookBeans);
            //设置菜单显示
            menuShow();
            //刷新列表
            adapter.notifyDataSetChanged();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccessBookList(BaseResult<List<ReadingBook>> listBaseResult, long tag) {

    }

    @Override
    public void onSuccessBookDetail(BookDetail bookDetail, long tag) {

    }

    @Override
    public void onSuccessMaterialType(List<MaterialType> materialTypes) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }
    /**
     * 获取课件详情
     *
     * @param bean
     * @param tag
     */
    @Override
    public void onSuccessAudioDetail(CoursewareDetail bean, long tag) {
        // Closes the loading dialog opened by onItemPlay.
        dismissDialog();

        // An answer with no pending request only refreshes the list.
        if (groupPosition != -1 && childPosition != -1) {

            if (bean.getFiles().getAudios().size() > 0) {

                // Only the first audio file of the detail is used; the URL is written back to its
                // row so later loads already have it and need no detail request.
                list.get(groupPosition).getAudios().get(childPosition).setUrl(bean.getFiles().getAudios().get(0).getFile_path());
                //更新当前数据库
                DaoSessionFactory.getInstance().getDaoSession().getSkPlayerAudioBeanDao().update(list.get(groupPosition).getAudios().get(childPosition));
            }

            //加载封面
            GlideUtil.loadRoundedCorners(bean.getCover_image_path(), 10, ivCover);

            //重新更新播放列表
            try {

                // Same hand-off as in onItemPlay: setPlayUrl, then resetPlay with the new URL and
                // the stored indexes.
                if (null != myBinder) {
                    myBinder.setPlayUrl(list.get(groupPosition).getAudios().get(childPosition).getUrl(), groupPosition, childPosition
                    );

                    //播放
                    myBinder.resetPlay(list.get(groupPosition).getAudios().get(childPosition).getUrl(), groupPosition, childPosition
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!myBinder.isPlaying()) {
                ivPause.setImageResource(R.mipmap.pause);
            } else {
                ivPause.setImageResource(R.mipmap.play);
            }
        }
        adapter.notifyDataSetChanged();

        // Marks the request finished so a later answer is not applied to this item.
        groupPosition = -1;
        childPosition = -1;
    }

    //连接到bindService方法成功，调用绑定Activity
    private class MyConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast works because the service hands its own MyBinder to a client in the same
            // process.
            myBinder = (PlayerServices.MyBinder) iBinder;
            List<PlayPlayerAudioBookBean> playPlayerAudioBookBeans = new ArrayList<>();

            try {
                //转换为可实例化类
                for (SkPlayerAudioBookBean skPlayerAudioBookBean : list) {

                    PlayPlayerAudioBookBean playPlayerAudioBookBean = new PlayPlayerAudioBookBean();
                    playPlayerAudioBookBean.setBookId(skPlayerAudioBookBean.getBookId());
                    playPlayerAudioBookBean.setBookName(skPlayerAudioBookBean.getBookName());
                    playPlayerAudioBookBean.setPic(skPlayerAudioBookBean.getPic());
                    playPlayerAudioBookBean.setType(skPlayerAudioBookBean.getType());
                    playPlayerAudioBookBean.setUserId(skPlayerAudioBookBean.getUserId());

                    List<PlayPlayerAudioBookBean.PlayPlayerAudioBean> audioBeans = new ArrayList<>();

                    for (int i = 0; i < skPlayerAudioBookBean.getAudios().size(); i++) {
                        PlayPlayerAudioBookBean.PlayPlayerAudioBean audioBean = new PlayPlayerAudioBookBean.PlayPlayerAudioBean();
                        audioBean.setAudioId(skPlayerAudioBookBean.getAudios().get(i).getAudioId());
                        audioBean.setBookId(skPlayerAudioBookBean.getAudios().get(i).getAudioId());
                        audioBean.setId(skPlayerAudioBookBean.getAudios().get(i).getId());
                        audioBean.setImage_url(skPlayerAudioBookBean.getAudios().get(i).getImage_url());
                        audioBean.setName(skPlayerAudioBookBean.getAudios().get(i).getName());
                        audioBean.setUrl(skPlayerAudioBookBean.getAudios().get(i).getUrl());
                        audioBean.setUserId(skPlayerAudioBookBean.getAudios().get(i).getUserId());
                        audioBeans.add(audioBean);
                    }

                    playPlayerAudioBookBean.setAudios(audioBeans);
                    playPlayerAudioBookBeans.add(playPlayerAudioBookBean);
                }

                // If the service already has a current item, its title, book name, cover and
                // indexes are restored from it, so reopening the screen shows what is playing.
                if (null != myBinder.getPlayerBean()) {
                    tvName.setText(myBinder.getPlayerBean().getName());
                    tvBookName.setText(myBinder.getPlayerBean().getBookName());
                    GlideUtil.loadRoundedCorners(myBinder.getPlayerBean().getImg_url(), 10, ivCover);
                    myBinder.setGroupPosition(myBinder.getPlayerBean().getGroupPosition());
                    myBinder.setChildPosition(myBinder.getPlayerBean().getChildPosition());
                }

                // The converted list replaces the service's data, and the icon is matched to its
                // playing state.
                myBinder.setData(playPlayerAudioBookBeans);
                if (myBinder.isPlaying()) {
                    ivPause.setImageResource(R.mipmap.pause);
                } else {
                    ivPause.setImageResource(R.mipmap.play);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so the click paths fall back to their null checks.
            myBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback, unbinds and stops the service, then drops pending messages and the
        // handler.
        super.onDestroy();

        if (null != myBinder)
            myBinder.resetPlayer();

        if (null != myConnection)
            unbindService(myConnection);

        if (null != serviceIntent)
            stopService(serviceIntent);

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
