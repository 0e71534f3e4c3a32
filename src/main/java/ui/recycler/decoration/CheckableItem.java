package ui.recycler.decoration;

/**
 * @remark 可被选中的View接口
 */
public interface CheckableItem {

    /**
     * @return 获取是否被禁止选中
     */
    boolean isCheckBlocked();

    /**
     * @param disabled 设置为禁止选中
     * @pre 与逻辑上的选中无关
     */
    void setDisabled(boolean disabled);

    /**
     * @param checkMode 为启用选中模式,如果不启用则{@link #setChecked(boolean)}无效
     */
    void setCheckMode(boolean checkMode);

    /**
     * @return 返回是否选中
     */
    boolean isChecked();

    /**
     * @param checked 是否选中
     */
    void setChecked(boolean checked);
}
