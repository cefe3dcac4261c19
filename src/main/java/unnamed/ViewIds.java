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
    public static int tvPanelTitle = R.id.tvPanelTitle;
    public static int tvPanelSubtitle = R.id.tvPanelSubtitle;
    public static int llRows = R.id.llRows;
    public static int tvPanelClose = R.id.tvPanelClose;
    public static int ivIcon = R.id.ivIcon;
    public static int tvLabel = R.id.tvLabel;
    public static int tvValue = R.id.tvValue;
    public static int ivCheck = R.id.ivCheck;
    public static int vDivider = R.id.vDivider;
    public static int btnBack = R.id.btnBack;
    public static int btnOtherApp = R.id.btnOtherApp;
    public static int flError = R.id.flError;
    public static int pbBuffering = R.id.pbBuffering;
    public static int tvError = R.id.tvError;
    public static int vOsd = R.id.vOsd;
    public static int vPanel = R.id.vPanel;
    public static int vStartScrim = R.id.vStartScrim;
    public static int ivState = R.id.ivState;
    public static int llBubble = R.id.llBubble;
    public static int llContent = R.id.llContent;
    public static int llDownHint = R.id.llDownHint;
    public static int llHint = R.id.llHint;
    public static int llLive = R.id.llLive;
    public static int llRow = R.id.llRow;
    public static int llUpHint = R.id.llUpHint;
    public static int tvBubbleDelta = R.id.tvBubbleDelta;
    public static int tvBubbleTime = R.id.tvBubbleTime;
    public static int tvCaption = R.id.tvCaption;
    public static int tvDelta = R.id.tvDelta;
    public static int tvDuration = R.id.tvDuration;
    public static int tvHint = R.id.tvHint;
    public static int tvPosition = R.id.tvPosition;
    public static int tvUpHint = R.id.tvUpHint;
    public static int vProgress = R.id.vProgress;
}
