package cn.dorvilio.skEnglish.homepage.listener;

/**
 * SK Player 播放列表操作监听
 */
public interface PlayerItemClickListener {

    /**
     * 播放某本书中的某个音频
     */
    void onItemPlay(int groupPosition, int childPosition);

    /**
     * 删除某本书中的某个音频
     */
    void onItemDel(int groupPosition, int childPosition);

    /**
     * 添加音频成功后刷新播放列表
     */
    void onAddSuccessPlay();
}
