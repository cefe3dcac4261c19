package unnamed;

/**
 * View ids, read from R.
 */
public abstract class ViewIds {
    public static int flWebViewContainer = R.id.flWebViewContainer;
    public static int rlRoot = R.id.rlRoot;
    public static int tvTitle = R.id.tvTitle;
    public static int actionBar = R.id.actionBar;
    public static int etUrl = R.id.etUrl;
    public static int flPill = R.id.flPill;
    public static int flTabs = R.id.flTabs;
    public static int ibBack = R.id.ibBack;
    public static int ibMenu = R.id.ibMenu;
    public static int ibRefresh = R.id.ibRefresh;
    public static int ibSite = R.id.ibSite;
    public static int llCloseOtherTabs = R.id.llCloseOtherTabs;
    public static int llCloseTab = R.id.llCloseTab;
    public static int llMenu = R.id.llMenu;
    public static int llMoveLeft = R.id.llMoveLeft;
    public static int llMoveRight = R.id.llMoveRight;
    public static int llNewTabToTheRight = R.id.llNewTabToTheRight;
    public static int llPage = R.id.llPage;
    public static int llSearchPrompt = R.id.llSearchPrompt;
    public static int phoneBar = R.id.phoneBar;
    public static int suggestionsView = R.id.suggestionsView;
    public static int tabMenu = R.id.tabMenu;
    public static int tabsView = R.id.tabsView;
    public static int tvHost = R.id.tvHost;
    public static int tvTabCount = R.id.tvTabCount;
    public static int vPlayer = R.id.vPlayer;
}
