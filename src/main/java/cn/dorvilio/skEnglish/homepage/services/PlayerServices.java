/*
 * Runs audio playback for a two-level list of books, each holding audio entries, with the current
 * entry addressed by groupPosition (book) and childPosition (audio within that book). Clients bind
 * through MyBinder to set the list, play or pause, seek, jump to an entry, or step to the next or
 * previous one. Each track change stops the old VodPlayer and builds a new one. Player events
 * reach the client as Message codes on the Messenger passed in the start intent. savePlay persists
 * the current entry in the cache under "play", and onCreate restores only its indices, so setData
 * must run before any call that indexes the list.
 */
package cn.dorvilio.skEnglish.homepage.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

import com.netease.neliveplayer.playerkit.common.log.LogUtil;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;

import java.util.ArrayList;
import java.util.List;

public class PlayerServices extends Service {

    /**
     * Client Messenger taken from the start intent; every event send checks it for null, and
     * clearHandler sets it back to null.
     */
    private Messenger mHandler;
    private MyBinder myBinder;
    /**
     * Null until play, resetPlay, next or last builds one, and set back to null by clearPlayer.
     */
    private VodPlayer player;
    /**
     * URL of the last player built by resetPlay, next or last; resetPlay compares against it to
     * avoid restarting the track that is already playing. play() does not update it.
     */
    private String playUrl="";
    private VodPlayerObserver playerObserver;
    private VideoOptions options;
    private ProgressBean progressBean;

    /**
     * Current book index and audio index, restored from the cache in onCreate, advanced in
     * onCompletion and overwritten by savePlay.
     */
    private int groupPosition;//组
    private int childPosition;//子
    /**
     * Null until setData runs; methods that index it assume it has been set and is non-empty.
     */
    private List<PlayPlayerAudioBookBean> list;

    /**
     * Codes sent to the client in Message.what; of these, only NEXT_AUDIO messages carry an obj.
     */
    public static final int SHOW_PROGRESS = 1;
    public static final int NEXT_AUDIO = 2;
    public static final int SEEK_PROGRESS = 3;
    public static final int CURRENT_AUDIO = 4;
    public static final int BUFFER_PROGRESS = 5;//缓冲中
    public static final int BUFFER_END = 6;//缓冲结束
    public static final int UPDATE_DATA = 7;//更新数据
    public static final int PAUSE_AUDIO = 8;//暂停控制UI
    public static final int PLAY_AUDIO = 9;//播放控制UI

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding receives the same MyBinder created in onCreate.
        return myBinder;
    }


    /**
     * Stores the indices, builds a PlayerBean from the matching list entry, saves it under "play"
     * and sends UPDATE_DATA. If the group is out of range or the book has no audios, it first
     * clamps the indices. Example: 3 books, groupPosition 5 becomes 2; if that book holds 4 audios
     * and childPosition is 7, it becomes 3.
     */
    private void savePlay(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        // In this branch childPosition must already be within the book's audio list.
        if (list.size() > 0 && list.size() > this.groupPosition&&list.get(groupPosition).getAudios().size()>0) {
            PlayerBean playerBean = new PlayerBean(list.get(groupPosition).getBookId(),list.get(groupPosition).getAudios().get(childPosition).getAudioId(),list.get(groupPosition).getBookName(),
                    list.get(groupPosition).getAudios().get(childPosition).getName(),list.get(groupPosition).getAudios().get(childPosition).getImage_url(),
                    list.get(groupPosition).getAudios().get(childPosition).getUrl(),
                    groupPosition, childPosition);
            CacheUtils.getInstance().saveCache("play",playerBean);
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = UPDATE_DATA;
                try {
                    mHandler.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (list.size() > 0) {
                this.groupPosition = list.size() - 1;
            }
            if (list.get(this.groupPosition).getAudios().size() > 0 && list.get(this.groupPosition).getAudios().size() <= this.childPosition) {
                this.childPosition = list.get(this.groupPosition).getAudios().size() - 1;
            }
            PlayerBean playerBean = new PlayerBean(list.get(this.groupPosition).getBookId(),list.get(this.groupPosition).getAudios().get(this.childPosition).getAudioId(),list.get(this.groupPosition).getBookName(),
                    list.get(this.groupPosition).getAudios().get(this.childPosition).getName(),
                    list.get(this.groupPosition).getAudios().get(this.childPosition).getImage_url(),
                    list.get(this.groupPosition).getAudios().get(this.childPosition).getUrl(),
                    this.groupPosition, this.childPosition);
            CacheUtils.getInstance().saveCache("play",playerBean);
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = UPDATE_DATA;
                try {
                    mHandler.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unregisters the observer before stopping, so callbacks from the old player no longer reach
     * playerObserver once a replacement is built. Does nothing when no player exists.
     */
    private void clearPlayer() {
        if (player != null) {
            player.registerPlayerObserver(playerObserver, false);
            player.setupRenderView(null, VideoScaleMode.NONE);
            player.stop();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("服务 ---onDestroy");
        if (player != null) {
            clearPlayer();
        }
    }

    /**
     * 播放器初始化
     */
    private void initPlayer() {
        // Creates the options and the single observer that each later VodPlayer reuses; it builds
        // no player itself.
        options = new VideoOptions();
        options.hardwareDecode = false;//硬解码
        options.isPlayLongTimeBackground = true;//后台开关
        options.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;//抗抖动
        playerObserver = new VodPlayerObserver() {


            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBuffering(int percent) {

                // The percentage is only logged; the BUFFER_PROGRESS message carries no value.
                LogUtil.d("Services = ", "缓冲中..." + percent + "%");
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = BUFFER_PROGRESS;
                    try {
                        mHandler.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBufferingEnd() {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = BUFFER_END;
                    try {
                        mHandler.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onCurrentPlayProgress(long position, long duration, float bufferPercent, long currentDownloadSpeed) {
                // None of these values is sent; the client can read position and duration through
                // MyBinder.getCurrentPosition and getDuration.
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = CURRENT_AUDIO;
                    try {
                        mHandler.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCompletion() {
                // 播放完成
                // Auto-advance mirrors next(): this is the last audio of a book, so it moves
                // to the first audio of the next book, wrapping to book 0 after the last.
                // Example: 2 books of 3 audios, (1,2) becomes (0,0).
                if (groupPosition < list.size()) {
                    childPosition++;
                    if (childPosition >= list.get(groupPosition).getAudios().size()) {
                        childPosition = 0;
                        groupPosition++;
                    }
                    if (groupPosition >= list.size()) {
                        groupPosition = 0;
                    }

                } else {
                    groupPosition = 0;
                    childPosition = 0;
                }
                System.out.println(groupPosition + "=-===============" + groupPosition);

                // resetPlay builds the player for the advanced entry, and its savePlay sends
                // UPDATE_DATA, so the client receives UPDATE_DATA before the NEXT_AUDIO below.
                myBinder.resetPlay(list.get(groupPosition).getAudios().get(childPosition).getUrl(), groupPosition, childPosition);


                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = NEXT_AUDIO;
                    try {
                        // The bean is reused to carry indices: currentPosition holds the book
                        // index and duration holds the audio index.
                        ProgressBean progressBean = new ProgressBean();
                        progressBean.setCurrentPosition(groupPosition);
                        progressBean.setDuration(childPosition);
                        message.obj = progressBean;
                        mHandler.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                System.out.println(list.size());

            }

            @Override
            public void onError(int what, int extra) {
                // Any error code other than -10001 only shows a loading toast while a base context
                // exists; playback is not restarted here.
                if (what != -10001 && getBaseContext() != null) {
                    System.out.println("====== " + playUrl);
                    ToastUtils.msg("正在加载中...");
                }
            }

            @Override
            public void onSeekCompleted() {
                // seek完成
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = SEEK_PROGRESS;
                    try {
                        mHandler.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onVideoDecoderOpen(int i) {
                //视频解码器开放

            }

            @Override
            public void onFirstVideoRendered() {
                // 第一帧视频显示

            }

            @Override
            public void onFirstAudioRendered() {
                // 第一帧音频显示

            }


            @Override
            public void onStateChanged(StateInfo stateInfo) {
                // 状态变化

            }


            @Override
            public void onPreparing() {
                // 媒体准备中
            }

            @Override
            public void onPrepared(MediaInfo mediaInfo) {
                // 媒体准备完成

            }

            @Override
            public void onAudioVideoUnsync() {
                // 音视频不同步
            }

            @Override
            public void onHttpResponseInfo(int i, String s) {

            }

            @Override
            public void onNetStateBad() {


            }


            @Override
            public void onDecryption(int result) {

            }

        };

    }

    @Override
    public void onCreate() {
        super.onCreate();



        try {
            // The binder, options and observer are created before any client can bind. Only the
            // indices are restored from the cache; the list and the player are not.
            myBinder = new MyBinder();
            initPlayer();
            PlayerBean playerBean= (PlayerBean) CacheUtils.getInstance().loadCache("play");
            if(playerBean!=null){
                groupPosition = playerBean.getGroupPosition();
                childPosition = playerBean.getChildPosition();
                System.out.println("-------------------beanv  "+playerBean.getGroupPosition()+"    '  "+playerBean.getChildPosition());
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The start intent must carry extras holding a Messenger under "messenger"; each later
            // start replaces the previous one.
            mHandler = (Messenger) intent.getExtras().get("messenger");
        }

        return super.onStartCommand(intent, flags, startId);
    }



    private void loadAudioPath(int groupPosition, int childPosition) {
    }

    /**
     * Binder interface handed to clients; its methods read and replace the outer service's player,
     * list and indices directly.
     */
    public class MyBinder extends IMyPlayerAidlInterface.Stub {
        @Override
        public long getCurrentPosition() throws RemoteException {
            // Returns 0 while no player exists, and so does getDuration.
            if (player != null) {
                return player.getCurrentPosition();
            }
            return 0;

        }

        @Override
        public long getDuration() throws RemoteException {
            if (player != null) {
                return player.getDuration();
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            if (player != null) {
                return player.isPlaying();
            } else {
                return false;
            }

        }

        public VodPlayer getPlayer(){
            return player;
        }

        /**
         * Removes one audio, and also removes its book once that book is empty, which shifts later
         * books down by one index. Example: with 3 books, deleting the only audio of book 1 makes
         * former book 2 become book 1. The indices and the playing track stay unchanged.
         */
        @Override
        public void delAudio(int groupPosition, int childPosition) throws RemoteException {
            if (list != null && list.get(groupPosition) != null && list.get(groupPosition).getAudios() != null && list.get(groupPosition).getAudios().get(childPosition) != null) {
                list.get(groupPosition).getAudios().remove(childPosition);
                if (list.get(groupPosition).getAudios().size() == 0) {
                    list.remove(groupPosition);
                }
            }
        }

        /**
         * Toggle: with no player it builds one for url and starts it; otherwise url is ignored and
         * the existing player is paused or resumed. Returns true when playback is now running.
         */
        @Override
        public boolean play(String url) {
            // 暂停 播放
            if (player == null) {
                player = PlayerManager.buildVodPlayer(getApplicationContext(), url, options);
                player.registerPlayerObserver(playerObserver, true);
                player.start();
                return true;
            } else {
                if (player.isPlaying()) {
                    player.pause();
                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.what = PLAY_AUDIO;
                        try {
                            mHandler.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                } else {
                    player.start();
                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.what = PAUSE_AUDIO;
                        try {
                            mHandler.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }

        }

        /**
         * Changes only the stored URL of one entry; playback picks it up the next time that entry
         * is started.
         */
        public void setPlayUrl(String url, int groupPosition, int childPosition) {

            if (list != null && list.get(groupPosition) != null && list.get(groupPosition).getAudios() != null && list.get(groupPosition).getAudios().get(childPosition) != null) {
                list.get(groupPosition).getAudios().get(childPosition).setUrl(url);
            }

        }

        /**
         * Returns false for an empty url, and also when that URL is already playing. Otherwise the
         * list entry's URL takes precedence over the argument. Example: resetPlay("a", 0, 1) where
         * entry (0,1) holds "b" plays "b" and sets playUrl to "b". It then rebuilds the player and
         * persists the position.
         */
        @Override
        public boolean resetPlay(String url, int groupPosition, int childPosition) {

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            if (url.equals(playUrl)&&player!=null&&player.isPlaying()){
                return false;
            }else {
                if (!url.equals(list.get(groupPosition).getAudios().get(childPosition).getUrl())) {
                    url=list.get(groupPosition).getAudios().get(childPosition).getUrl();
                }
                playUrl = url;
                // The old player must be stopped and unregistered first, or two streams would play
                // and feed the same observer.
                clearPlayer();
                player = PlayerManager.buildVodPlayer(getApplicationContext(), url, options);
                player.registerPlayerObserver(playerObserver, true);
                player.start();
                savePlay(groupPosition,childPosition);
                return  true;
            }


        }

        /**
         * Computes the next entry from the arguments, not from the service fields, wrapping at
         * both levels. Example with 2 books of 3 audios: (0,2) becomes (1,0), (1,2) becomes (0,0),
         * and an out-of-range group gives (0,0). Unlike resetPlay, it always rebuilds the player.
         * NEXT_AUDIO is sent before savePlay, so UPDATE_DATA follows it.
         */
        @Override
        public void next(int groupPosition, int childPosition) {


            int nextGroup = groupPosition, nextChild = childPosition;
            if (groupPosition < list.size()) {
                // groupPosition 比较大小
                nextChild = childPosition + 1;
                if (nextChild >= list.get(groupPosition).getAudios().size()) {
                    nextGroup = groupPosition + 1;
                    nextChild = 0;
                }

                if (nextGroup >= list.size()) {
                    nextGroup = 0;
                }

            } else {
                nextGroup = 0;
                nextChild = 0;
            }
            clearPlayer();
            playUrl = list.get(nextGroup).getAudios().get(nextChild).getUrl();
            player = PlayerManager.buildVodPlayer(getApplicationContext(), playUrl, options);
            player.registerPlayerObserver(playerObserver, true);
            player.start();



            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = NEXT_AUDIO;
                ProgressBean progressBean = new ProgressBean();
                progressBean.setCurrentPosition(nextGroup);
                progressBean.setDuration(nextChild);
                message.obj = progressBean;
                try {
                    mHandler.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            savePlay(nextGroup, nextChild);
            System.out.println("----下一首   播放音乐    ");


        }

        /**
         * Steps back one entry. From the first audio of a book it goes to the last audio of the
         * previous book, and from (0,0) it wraps to the last audio of the last book. Example with
         * 2 books of 3 audios: (0,2) becomes (0,1), (1,0) becomes (0,2), and (0,0) becomes (1,2).
         * The client is notified with SHOW_PROGRESS, which carries no indices.
         */
        @Override
        public void last(int groupPosition, int childPosition) {

            int nextGroup = groupPosition, nextChild = 0;

            if (groupPosition < list.size()) {
                // groupPosition 比较大小
                nextChild = childPosition - 1;
                if (nextChild < 0) {
                    nextGroup = groupPosition - 1;
                }
                if (nextGroup < 0) {
                    nextGroup = list.size() - 1;
                    nextChild = list.get(nextGroup).getAudios().size() - 1;
                }else if (nextChild==-1){
                    nextChild=list.get(nextGroup).getAudios().size()-1;
                }

            } else {
                nextGroup = list.size() - 1;
                nextChild = list.get(nextGroup).getAudios().size() - 1;
            }

            clearPlayer();
            playUrl = list.get(nextGroup).getAudios().get(nextChild).getUrl();
            player = PlayerManager.buildVodPlayer(getApplicationContext(), playUrl, options);
            player.registerPlayerObserver(playerObserver, true);
            player.start();

            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = SHOW_PROGRESS;
                try {
                    mHandler.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            savePlay(nextGroup, nextChild);
            System.out.println(" 上一首   ----播放音乐    ");


        }

        /**
         * Reflects the fields last written by savePlay, onCompletion or the setters below.
         */
        public int getGroupPosition() {
            return groupPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }

        @Override
        public void setData(List<PlayPlayerAudioBookBean> data) {
            System.out.println(data.size());
            // The same list instance is kept across calls; clearing before adding ensures no
            // earlier entries remain.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            list.addAll(data);
            System.out.println(list.size());
        }


        @Override
        public void seekTo(long progress) {
            if (player != null) {
                player.seekTo(progress);
            }
        }


        /**
         * These setters change the indices only; nothing is persisted and playback is not touched.
         */
        public void setGroupPosition(int groupPosition) {
            PlayerServices.this.groupPosition = groupPosition;
        }

        public void setChildPosition(int childPosition) {
            PlayerServices.this.childPosition = childPosition;
        }

        public PlayerBean getPlayerBean() throws RemoteException {
            // Returns the last entry persisted by savePlay, not the live indices.
            return (PlayerBean) CacheUtils.getInstance().loadCache("play");
        }

        public void clearHandler() {
            // Events raised after this call are dropped until a new start intent supplies a
            // Messenger.
            mHandler = null;
        }

        public void resetPlayer() {
            System.out.println("服务 ---resetPlayer");
            // Releases the player; the next play, resetPlay, next or last builds a fresh one.
            if (player != null) {
                clearPlayer();
            }
        }
    }
}
