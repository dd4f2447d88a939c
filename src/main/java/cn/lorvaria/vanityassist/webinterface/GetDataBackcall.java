package cn.lorvaria.vanityassist.webinterface;

/**
 * 获取数据后的回调
 *
 */
public interface GetDataBackcall {

    /**
     * 获取到数据后的回调接口
     *
     * @param object 获取到的数据
     */
    void backcall(Object object);

    /**
     * 获取数据失败后的回调接口
     *
     * @param object 失败时传回的对象
     */
    void errorBackcall(Object object);
}
