package app.base.core.activity;

/**
 * 标记不播放背景音乐的页面
 */
public interface BgAudioExempt {
}
