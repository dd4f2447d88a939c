package cn.lorvaria.vanityassist.webinterface;

import android.content.Context;

/**
 * 获取数据接口，异步获取
 *
 */
public interface DataGeterAsy {

    /**
     * 获取单个对象
     *
     * @param param          获取数据所需的参数
     * @param getDataBackcall 获取数据后的回调方法
     * @param activity       调用方法的当前Activity
     */
    void getData(String[][] param, GetDataBackcall getDataBackcall, Context activity);

    /**
     * 获取多个对象的集合
     *
     * @param param 获取数据所需的参数
     * @param getDataBackcall 获取数据后的回调方法
     * @param activity 调用方法的当前Activity
     */
    void getListData(String[][] param, GetDataBackcall getDataBackcall, Context activity);

    /**
     * 获取评论数据
     *
     * @param param 获取数据所需的参数
     * @param getDataBackcall 获取数据后的回调方法
     * @param activity 调用方法的当前Activity
     */
    void getCommentData(String[][] param, GetDataBackcall getDataBackcall, Context activity);

}
