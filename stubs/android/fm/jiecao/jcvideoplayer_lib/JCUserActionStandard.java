package fm.jiecao.jcvideoplayer_lib;

/**
 * Stand-in for JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib), which no registry serves: the
 * extra user actions of {@link JCVideoPlayerStandard}.
 */
public interface JCUserActionStandard extends JCUserAction {
    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
}
