/*
 * Declares a table of 593 named int constants in the public final class R$id, each a distinct
 * compile-time constant, with no methods and no mutable state. Code that uses the table refers to
 * a name here and gets back a fixed number. Names are declared in ascending character-code order,
 * and each value is exactly one greater than the one before it. The first value is 2131230720 and
 * the last is 2131231312. The class holds no instance data, so nothing depends on call order or
 * shared state.
 */
package de.zalnolio.vokabelapp;

/**
 * Every member is public static final int with a literal initializer, so each is a constant
 * expression. javac copies such values into any class that reads them, instead of reading this
 * class at run time. A caller compiled against one set of values keeps those numbers until it is
 * recompiled, so changing a value here without rebuilding every dependent class leaves the two out
 * of step. No constructor is declared, so Java supplies the default public one, but an instance
 * would hold nothing because every field is static.
 */
public final class R$id {
    /**
     * The values form one unbroken run, so a constant's value is 2131230720 plus its position in
     * the declaration order, counting from zero. For example, accelerate is the seventeenth
     * constant, at position 16, and its value is 2131230720 + 16 = 2131230736. The highest value,
     * 2131231312, is still 16252335 below Integer.MAX_VALUE (2147483647), so the run cannot
     * overflow a signed int.
     */
    public static final int ALT = 2131230720;
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    public static final int CTRL = 2131230723;
    /**
     * Names are compared character by character using character codes, so uppercase letters (65 to
     * 90) come before lowercase ones (97 to 122). That is why CropOverlayView follows CTRL: at the
     * second character, 'T' (84) is lower than 'r' (114). The order depends only on the names, not
     * on what the constants are used for.
     */
    public static final int CropOverlayView = 2131230724;
    public static final int FUNCTION = 2131230725;
    /**
     * An underscore has character code 95, which places it after every uppercase letter and before
     * every lowercase letter. So ImageView_image sorts among the uppercase-initial names, after
     * FUNCTION and before META, because only its first character takes part in that comparison.
     */
    public static final int ImageView_image = 2131230726;
    public static final int META = 2131230727;
    public static final int NO_DEBUG = 2131230728;
    public static final int SHIFT = 2131230729;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are decided by the first character after "SHOW_" ('A'
     * < 'P'), and then by "PA" against "PR". SHIFT comes before all three because 'I' < 'O' at the
     * third character.
     */
    public static final int SHOW_ALL = 2131230730;
    public static final int SHOW_PATH = 2131230731;
    public static final int SHOW_PROGRESS = 2131230732;
    public static final int SYM = 2131230733;
    public static final int TOP_END = 2131230734;
    public static final int TOP_START = 2131230735;
    /**
     * This is the first name that starts with a lowercase letter. Its value, 2131230736, follows
     * TOP_START at 2131230735 directly, so the change from uppercase to lowercase names leaves no
     * gap in the numbers.
     */
    public static final int accelerate = 2131230736;
    public static final int accessibility_action_clickable_span = 2131230737;
    /**
     * The 32 accessibility_custom_action_N constants are ordered as text, not as numbers. The
     * order is _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, and then _4 to _9. The suffix
     * therefore cannot be used to compute a value. _0 is 2131230738, and adding 2 gives
     * 2131230740, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131230738;
    public static final int accessibility_custom_action_1 = 2131230739;
    public static final int accessibility_custom_action_10 = 2131230740;
    public static final int accessibility_custom_action_11 = 2131230741;
    public static final int accessibility_custom_action_12 = 2131230742;
    public static final int accessibility_custom_action_13 = 2131230743;
    public static final int accessibility_custom_action_14 = 2131230744;
    public static final int accessibility_custom_action_15 = 2131230745;
    public static final int accessibility_custom_action_16 = 2131230746;
    public static final int accessibility_custom_action_17 = 2131230747;
    public static final int accessibility_custom_action_18 = 2131230748;
    public static final int accessibility_custom_action_19 = 2131230749;
    /**
     * _2 sorts after _19 because its suffix "2" is compared with "19" one character at a time. Its
     * value is 2131230750, twelve above _0 rather than two. Code that maps a suffix to an id needs
     * an explicit lookup by name, such as an array listing the constants in suffix order.
     */
    public static final int accessibility_custom_action_2 = 2131230750;
    public static final int accessibility_custom_action_20 = 2131230751;
    public static final int accessibility_custom_action_21 = 2131230752;
    public static final int accessibility_custom_action_22 = 2131230753;
    public static final int accessibility_custom_action_23 = 2131230754;
    public static final int accessibility_custom_action_24 = 2131230755;
    public static final int accessibility_custom_action_25 = 2131230756;
    public static final int accessibility_custom_action_26 = 2131230757;
    public static final int accessibility_custom_action_27 = 2131230758;
    public static final int accessibility_custom_action_28 = 2131230759;
    public static final int accessibility_custom_action_29 = 2131230760;
    public static final int accessibility_custom_action_3 = 2131230761;
    public static final int accessibility_custom_action_30 = 2131230762;
    public static final int accessibility_custom_action_31 = 2131230763;
    /**
     * _4 sorts after _31 because '4' is greater than '3'. It is 2131230764, and the group ends
     * with _9 at 2131230769. The 32 constants together take the contiguous range from 2131230738
     * to 2131230769.
     */
    public static final int accessibility_custom_action_4 = 2131230764;
    public static final int accessibility_custom_action_5 = 2131230765;
    public static final int accessibility_custom_action_6 = 2131230766;
    public static final int accessibility_custom_action_7 = 2131230767;
    public static final int accessibility_custom_action_8 = 2131230768;
    public static final int accessibility_custom_action_9 = 2131230769;
    /**
     * "action0" sorts before "action_bar" because the digit '0' (48) is lower than the underscore
     * (95). Nested prefixes such as action_bar followed by action_bar_activity_content follow the
     * same rule: a shorter name that is a prefix of a longer one always comes first.
     */
    public static final int action0 = 2131230770;
    public static final int action_bar = 2131230771;
    public static final int action_bar_activity_content = 2131230772;
    public static final int action_bar_container = 2131230773;
    public static final int action_bar_root = 2131230774;
    public static final int action_bar_spinner = 2131230775;
    public static final int action_bar_subtitle = 2131230776;
    public static final int action_bar_title = 2131230777;
    public static final int action_container = 2131230778;
    public static final int action_context_bar = 2131230779;
    public static final int action_divider = 2131230780;
    public static final int action_image = 2131230781;
    public static final int action_menu_divider = 2131230782;
    public static final int action_menu_presenter = 2131230783;
    public static final int action_mode_bar = 2131230784;
    public static final int action_mode_bar_stub = 2131230785;
    public static final int action_mode_close_button = 2131230786;
    public static final int action_text = 2131230787;
    /**
     * "actions" comes after every "action_..." name because the underscore (95) is lower than 's'
     * (115). So the plain plural does not sit next to action0, even though the two names share six
     * leading characters.
     */
    public static final int actions = 2131230788;
    public static final int activity_chooser_view_content = 2131230789;
    public static final int add = 2131230790;
    public static final int adviceContent = 2131230791;
    public static final int alertTitle = 2131230792;
    public static final int aligned = 2131230793;
    public static final int all = 2131230794;
    public static final int always = 2131230795;
    public static final int animateToEnd = 2131230796;
    public static final int animateToStart = 2131230797;
    public static final int appbar_title = 2131230798;
    public static final int asConfigured = 2131230799;
    public static final int async = 2131230800;
    public static final int auto = 2131230801;
    public static final int autoComplete = 2131230802;
    public static final int autoCompleteToEnd = 2131230803;
    public static final int autoCompleteToStart = 2131230804;
    public static final int barrier = 2131230805;
    public static final int baseline = 2131230806;
    /**
     * "beginOnFirstDraw" sorts before "beginning" because the uppercase 'O' (79) is lower than the
     * lowercase 'n' (110). Mixed-case names are therefore not grouped by their lowercase spelling.
     */
    public static final int beginOnFirstDraw = 2131230807;
    public static final int beginning = 2131230808;
    public static final int blocking = 2131230809;
    public static final int bookContainer = 2131230810;
    public static final int bookSlotLeft = 2131230811;
    public static final int bookSlotRight = 2131230812;
    public static final int bottom = 2131230813;
    public static final int bounce = 2131230814;
    /**
     * Names starting with "btn" run from 2131230815 to 2131230833. The "button" names that follow
     * start at 2131230834, because "bt" sorts before "bu". Both groups are contiguous, but the
     * prefix does not mark one shared numeric block.
     */
    public static final int btnDeleteLeftSlot = 2131230815;
    public static final int btnDeleteRightSlot = 2131230816;
    public static final int btnDrag = 2131230817;
    public static final int btnEvaluate = 2131230818;
    public static final int btnGoBack = 2131230819;
    public static final int btnInfo = 2131230820;
    public static final int btnNextCard = 2131230821;
    public static final int btnNextSession = 2131230822;
    public static final int btnOk = 2131230823;
    public static final int btnRandomExercise = 2131230824;
    public static final int btnRandomWords = 2131230825;
    public static final int btnRotateImageBack = 2131230826;
    public static final int btnRotateImageClockwise = 2131230827;
    public static final int btnSaveCropedImage = 2131230828;
    public static final int btnSetRightSolution = 2131230829;
    public static final int btnShowSolution = 2131230830;
    public static final int btnSolutionRight = 2131230831;
    public static final int btnSolutionWrong = 2131230832;
    public static final int btnWrite = 2131230833;
    /**
     * buttonCancel comes before buttonCancelExit because a name that is a prefix of another sorts
     * first. buttonChange follows because "Ca" < "Ch". The thirteen "button" names end at
     * buttonWordList, 2131230846.
     */
    public static final int buttonCamera = 2131230834;
    public static final int buttonCancel = 2131230835;
    public static final int buttonCancelExit = 2131230836;
    public static final int buttonChange = 2131230837;
    public static final int buttonContainer = 2131230838;
    public static final int buttonDeactivate = 2131230839;
    public static final int buttonDelete = 2131230840;
    public static final int buttonDownload = 2131230841;
    public static final int buttonExercise = 2131230842;
    public static final int buttonGalery = 2131230843;
    public static final int buttonPanel = 2131230844;
    public static final int buttonTrainWords = 2131230845;
    public static final int buttonWordList = 2131230846;
    public static final int cache_measures = 2131230847;
    public static final int cancel_action = 2131230848;
    public static final int cancel_button = 2131230849;
    public static final int cardListView = 2131230850;
    public static final int card_view = 2131230851;
    public static final int categoryListView = 2131230852;
    /**
     * The names center, centerInside, center_horizontal and center_vertical take four consecutive
     * values from 2131230853 to 2131230856. centerInside comes before center_horizontal because
     * 'I' (73) is lower than the underscore (95).
     */
    public static final int center = 2131230853;
    public static final int centerInside = 2131230854;
    public static final int center_horizontal = 2131230855;
    public static final int center_vertical = 2131230856;
    public static final int chain = 2131230857;
    public static final int chains = 2131230858;
    public static final int chapterCount = 2131230859;
    public static final int chapterCountContainer = 2131230860;
    public static final int chapterImage = 2131230861;
    public static final int chapterPager = 2131230862;
    /**
     * checkBox and checkbox differ only in letter case. Java treats them as separate identifiers,
     * and they hold different values: 2131230863 and 2131230864. Mixing up the two compiles
     * without error and silently refers to the other number.
     */
    public static final int checkBox = 2131230863;
    public static final int checkbox = 2131230864;
    public static final int checked = 2131230865;
    public static final int chip = 2131230866;
    /**
     * chip, chip1, chip2 and chip3 happen to take consecutive values, 2131230866 to 2131230869,
     * and chip_group follows because digits sort before the underscore. Here a numeric suffix
     * lines up with value order, but only because all the suffixes are single digits.
     */
    public static final int chip1 = 2131230867;
    public static final int chip2 = 2131230868;
    public static final int chip3 = 2131230869;
    public static final int chip_group = 2131230870;
    public static final int chronometer = 2131230871;
    public static final int circle_center = 2131230872;
    public static final int clear_text = 2131230873;
    public static final int clip_horizontal = 2131230874;
    public static final int clip_vertical = 2131230875;
    public static final int clockwise = 2131230876;
    public static final int close_activity = 2131230877;
    public static final int collapseActionView = 2131230878;
    public static final int column = 2131230879;
    public static final int column_reverse = 2131230880;
    public static final int confirm_button = 2131230881;
    /**
     * container, containerImg, containerSelfAssessment and containerSolution come before content
     * because "conta" < "conte". All the names starting with "contain" come first and are followed
     * by the "content" names, from 2131230882 up to contentPanel at 2131230888.
     */
    public static final int container = 2131230882;
    public static final int containerImg = 2131230883;
    public static final int containerSelfAssessment = 2131230884;
    public static final int containerSolution = 2131230885;
    public static final int content = 2131230886;
    public static final int contentContainer = 2131230887;
    public static final int contentPanel = 2131230888;
    public static final int contiguous = 2131230889;
    public static final int controlAudioContainer = 2131230890;
    public static final int coordinator = 2131230891;
    public static final int coordinator_layout = 2131230892;
    /**
     * "cos" comes before "counterclockwise" because 's' (115) is lower than 'u' (117) at the third
     * character. Short unrelated names can sit between longer related ones, so a value's
     * neighbours do not tell anything about its meaning.
     */
    public static final int cos = 2131230893;
    public static final int counterclockwise = 2131230894;
    public static final int cropImageView = 2131230895;
    public static final int custom = 2131230896;
    public static final int customPanel = 2131230897;
    public static final int cut = 2131230898;
    public static final int dataBinding = 2131230899;
    public static final int date_picker_actions = 2131230900;
    public static final int decelerate = 2131230901;
    public static final int decelerateAndComplete = 2131230902;
    public static final int decor_content_parent = 2131230903;
    public static final int default_activity_button = 2131230904;
    public static final int deltaRelative = 2131230905;
    public static final int dependency_ordering = 2131230906;
    public static final int descriptionContainer = 2131230907;
    public static final int design_bottom_sheet = 2131230908;
    public static final int design_menu_item_action_area = 2131230909;
    public static final int design_menu_item_action_area_stub = 2131230910;
    public static final int design_menu_item_text = 2131230911;
    public static final int design_navigation_view = 2131230912;
    public static final int dialog_button = 2131230913;
    public static final int dimensions = 2131230914;
    public static final int direct = 2131230915;
    public static final int disableHome = 2131230916;
    public static final int disablePostScroll = 2131230917;
    public static final int disableScroll = 2131230918;
    public static final int disjoint = 2131230919;
    /**
     * The seven names starting with "drag" run from 2131230920 to 2131230926. drawerListView
     * follows at 2131230927 because "drag" < "draw".
     */
    public static final int dragContainer = 2131230920;
    public static final int dragDown = 2131230921;
    public static final int dragEnd = 2131230922;
    public static final int dragLeft = 2131230923;
    public static final int dragRight = 2131230924;
    public static final int dragStart = 2131230925;
    public static final int dragUp = 2131230926;
    public static final int drawerListView = 2131230927;
    public static final int drawer_layout = 2131230928;
    public static final int dropdown_menu = 2131230929;
    public static final int easeIn = 2131230930;
    public static final int easeInOut = 2131230931;
    public static final int easeOut = 2131230932;
    public static final int edit_query = 2131230933;
    public static final int elastic = 2131230934;
    /**
     * end, endToStart and end_padder take 2131230935 to 2131230937. The camel-case name comes
     * before the underscore name because 'T' (84) is lower than '_' (95).
     */
    public static final int end = 2131230935;
    public static final int endToStart = 2131230936;
    public static final int end_padder = 2131230937;
    public static final int enterAlways = 2131230938;
    public static final int enterAlwaysCollapsed = 2131230939;
    public static final int evaluateImage = 2131230940;
    public static final int exitUntilCollapsed = 2131230941;
    /**
     * "expand_activities_button" comes before "expandableListView" because '_' (95) is lower than
     * 'a' (97). expanded_menu comes third because "expanda" < "expande".
     */
    public static final int expand_activities_button = 2131230942;
    public static final int expandableListView = 2131230943;
    public static final int expanded_menu = 2131230944;
    public static final int fade = 2131230945;
    public static final int fill = 2131230946;
    /**
     * fill, fill_horizontal, fill_vertical and filled show the underscore rule again: "fill_"
     * comes before "fille" because '_' (95) is lower than 'e' (101). The plural-like "filled"
     * therefore comes after both underscore variants.
     */
    public static final int fill_horizontal = 2131230947;
    public static final int fill_vertical = 2131230948;
    public static final int filled = 2131230949;
    public static final int fitCenter = 2131230950;
    public static final int fitToContents = 2131230951;
    public static final int fixed = 2131230952;
    public static final int flex_end = 2131230953;
    public static final int flex_start = 2131230954;
    public static final int flip = 2131230955;
    public static final int floating = 2131230956;
    public static final int forever = 2131230957;
    public static final int fragmentContainer = 2131230958;
    public static final int fragment_container_view_tag = 2131230959;
    public static final int germanContent = 2131230960;
    public static final int ghost_view = 2131230961;
    public static final int ghost_view_holder = 2131230962;
    public static final int glide_custom_view_target_tag = 2131230963;
    public static final int gone = 2131230964;
    public static final int graph = 2131230965;
    public static final int graph_wrap = 2131230966;
    public static final int gridView = 2131230967;
    public static final int group_divider = 2131230968;
    /**
     * "group_divider" comes before "grouping" and "groups". All three share "group", and then '_'
     * (95) < 'i' (105) < 's' (115).
     */
    public static final int grouping = 2131230969;
    public static final int groups = 2131230970;
    public static final int guideline = 2131230971;
    public static final int headContainer = 2131230972;
    /**
     * headContainer comes before all the "header" names because 'C' (67) is lower than 'e' (101).
     * header_title is last of the header group, at 2131230977, after headerVocableCount.
     */
    public static final int headerContainer = 2131230973;
    public static final int headerExerciseCount = 2131230974;
    public static final int headerProgress = 2131230975;
    public static final int headerVocableCount = 2131230976;
    public static final int header_title = 2131230977;
    public static final int hideable = 2131230978;
    public static final int home = 2131230979;
    public static final int homeAsUp = 2131230980;
    public static final int honorRequest = 2131230981;
    public static final int icon = 2131230982;
    public static final int icon_group = 2131230983;
    public static final int ifRoom = 2131230984;
    public static final int ignore = 2131230985;
    public static final int ignoreRequest = 2131230986;
    /**
     * Starting with image at 2131230987, the image-prefixed names run through imageViewRightSlot
     * at 2131230994. img follows at 2131230995 because "ima" < "img".
     */
    public static final int image = 2131230987;
    public static final int imageContainer = 2131230988;
    public static final int imageSrcContent = 2131230989;
    public static final int imageSrcHeader = 2131230990;
    public static final int imageView = 2131230991;
    public static final int imageViewCover = 2131230992;
    public static final int imageViewLeftSlot = 2131230993;
    public static final int imageViewRightSlot = 2131230994;
    public static final int img = 2131230995;
    public static final int info = 2131230996;
    public static final int introText = 2131230997;
    public static final int invisible = 2131230998;
    public static final int inward = 2131230999;
    public static final int italic = 2131231000;
    public static final int itemTitle = 2131231001;
    public static final int itemView = 2131231002;
    public static final int item_touch_helper_previous_elevation = 2131231003;
    public static final int jumpToEnd = 2131231004;
    public static final int jumpToStart = 2131231005;
    /**
     * labelGroup comes before labeled because the uppercase 'G' (71) is lower than the lowercase
     * 'e' (101), even though "labeled" is the shorter word.
     */
    public static final int labelGroup = 2131231006;
    public static final int labeled = 2131231007;
    public static final int languageCode = 2131231008;
    public static final int languageContent = 2131231009;
    public static final int languageList = 2131231010;
    public static final int largeLabel = 2131231011;
    public static final int layout = 2131231012;
    public static final int left = 2131231013;
    public static final int leftToRight = 2131231014;
    /**
     * line1 and line3 take adjacent values, 2131231015 and 2131231016, so the digit in a name is
     * not an offset. linear follows because '3' (51) is lower than 'a' (97).
     */
    public static final int line1 = 2131231015;
    public static final int line3 = 2131231016;
    public static final int linear = 2131231017;
    public static final int listMode = 2131231018;
    public static final int listView = 2131231019;
    public static final int list_item = 2131231020;
    public static final int ltr = 2131231021;
    public static final int masked = 2131231022;
    /**
     * The material_ names run from 2131231023 to 2131231041 and stay grouped because they share
     * that prefix. Inside the group, material_textinput_timepicker comes before
     * material_timepicker_cancel_button because "te" < "ti".
     */
    public static final int material_clock_display = 2131231023;
    public static final int material_clock_face = 2131231024;
    public static final int material_clock_hand = 2131231025;
    public static final int material_clock_period_am_button = 2131231026;
    public static final int material_clock_period_pm_button = 2131231027;
    public static final int material_clock_period_toggle = 2131231028;
    public static final int material_hour_text_input = 2131231029;
    public static final int material_hour_tv = 2131231030;
    public static final int material_label = 2131231031;
    public static final int material_minute_text_input = 2131231032;
    public static final int material_minute_tv = 2131231033;
    public static final int material_textinput_timepicker = 2131231034;
    public static final int material_timepicker_cancel_button = 2131231035;
    public static final int material_timepicker_container = 2131231036;
    public static final int material_timepicker_edit_text = 2131231037;
    public static final int material_timepicker_mode_button = 2131231038;
    public static final int material_timepicker_ok_button = 2131231039;
    public static final int material_timepicker_view = 2131231040;
    public static final int material_value_index = 2131231041;
    public static final int media_actions = 2131231042;
    public static final int menuContentContainer = 2131231043;
    public static final int message = 2131231044;
    public static final int middle = 2131231045;
    public static final int mini = 2131231046;
    public static final int modeFast = 2131231047;
    public static final int modeIntensive = 2131231048;
    public static final int modeView = 2131231049;
    public static final int month_grid = 2131231050;
    public static final int month_navigation_bar = 2131231051;
    public static final int month_navigation_fragment_toggle = 2131231052;
    public static final int month_navigation_next = 2131231053;
    public static final int month_navigation_previous = 2131231054;
    public static final int month_title = 2131231055;
    public static final int motion_base = 2131231056;
    /**
     * The mtrl_ names run from 2131231057 to 2131231079. They come after motion_base because "mo"
     * < "mt", and before multiply because "mt" < "mu".
     */
    public static final int mtrl_anchor_parent = 2131231057;
    public static final int mtrl_calendar_day_selector_frame = 2131231058;
    public static final int mtrl_calendar_days_of_week = 2131231059;
    public static final int mtrl_calendar_frame = 2131231060;
    public static final int mtrl_calendar_main_pane = 2131231061;
    public static final int mtrl_calendar_months = 2131231062;
    public static final int mtrl_calendar_selection_frame = 2131231063;
    public static final int mtrl_calendar_text_input_frame = 2131231064;
    public static final int mtrl_calendar_year_selector_frame = 2131231065;
    public static final int mtrl_card_checked_layer_id = 2131231066;
    public static final int mtrl_child_content_container = 2131231067;
    public static final int mtrl_internal_children_alpha_tag = 2131231068;
    public static final int mtrl_motion_snapshot_view = 2131231069;
    public static final int mtrl_picker_fullscreen = 2131231070;
    public static final int mtrl_picker_header = 2131231071;
    public static final int mtrl_picker_header_selection_text = 2131231072;
    public static final int mtrl_picker_header_title_and_selection = 2131231073;
    public static final int mtrl_picker_header_toggle = 2131231074;
    public static final int mtrl_picker_text_input_date = 2131231075;
    public static final int mtrl_picker_text_input_range_end = 2131231076;
    public static final int mtrl_picker_text_input_range_start = 2131231077;
    public static final int mtrl_picker_title_text = 2131231078;
    public static final int mtrl_view_tag_bottom_padding = 2131231079;
    public static final int multiply = 2131231080;
    public static final int navigation_header_container = 2131231081;
    public static final int never = 2131231082;
    public static final int nextChapter = 2131231083;
    public static final int noScroll = 2131231084;
    public static final int none = 2131231085;
    public static final int normal = 2131231086;
    public static final int notification_background = 2131231087;
    public static final int notification_main_column = 2131231088;
    public static final int notification_main_column_container = 2131231089;
    public static final int nowrap = 2131231090;
    public static final int off = 2131231091;
    public static final int on = 2131231092;
    /**
     * onAttachStateChangeListener, onDateChanged and onTouch come before open_navigation because
     * "on" < "op". off comes before on because "of" < "on".
     */
    public static final int onAttachStateChangeListener = 2131231093;
    public static final int onDateChanged = 2131231094;
    public static final int onTouch = 2131231095;
    public static final int open_navigation = 2131231096;
    public static final int outline = 2131231097;
    public static final int outward = 2131231098;
    public static final int packed = 2131231099;
    public static final int pagerContainer = 2131231100;
    public static final int parallax = 2131231101;
    /**
     * parent, parentPanel, parentRelative and parent_matrix take 2131231102 to 2131231105. The
     * uppercase continuations come before the underscore one, following the same character-code
     * order used throughout.
     */
    public static final int parent = 2131231102;
    public static final int parentPanel = 2131231103;
    public static final int parentRelative = 2131231104;
    public static final int parent_matrix = 2131231105;
    public static final int password_toggle = 2131231106;
    public static final int path = 2131231107;
    public static final int pathRelative = 2131231108;
    public static final int peekHeight = 2131231109;
    public static final int percent = 2131231110;
    public static final int pin = 2131231111;
    public static final int playCustomAudio = 2131231112;
    public static final int playDefaultAudio = 2131231113;
    public static final int position = 2131231114;
    public static final int postLayout = 2131231115;
    public static final int previousChapter = 2131231116;
    /**
     * progressBar and progressContainer come before progress_circular and progress_horizontal. The
     * uppercase letters after "progress" sort below the underscore (95).
     */
    public static final int progressBar = 2131231117;
    public static final int progressContainer = 2131231118;
    public static final int progress_circular = 2131231119;
    public static final int progress_horizontal = 2131231120;
    public static final int pure_cyan = 2131231121;
    public static final int pure_teal = 2131231122;
    public static final int radio = 2131231123;
    public static final int random = 2131231124;
    public static final int ratio = 2131231125;
    public static final int recordCustomAudio = 2131231126;
    public static final int rectangles = 2131231127;
    public static final int reverseSawtooth = 2131231128;
    public static final int right = 2131231129;
    public static final int rightSolution = 2131231130;
    public static final int rightToLeft = 2131231131;
    public static final int right_icon = 2131231132;
    public static final int right_side = 2131231133;
    public static final int rootLayout = 2131231134;
    public static final int rounded = 2131231135;
    public static final int row = 2131231136;
    /**
     * row_index_key and row_reverse follow row directly at 2131231137 and 2131231138. rtl comes
     * next at 2131231139 because 'o' (111) is lower than 't' (116).
     */
    public static final int row_index_key = 2131231137;
    public static final int row_reverse = 2131231138;
    public static final int rtl = 2131231139;
    public static final int save_non_transition_alpha = 2131231140;
    public static final int save_overlay_view = 2131231141;
    public static final int sawtooth = 2131231142;
    public static final int scale = 2131231143;
    public static final int screen = 2131231144;
    public static final int scroll = 2131231145;
    /**
     * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable take 2131231145 to
     * 2131231149. scrollable is last of these because the lowercase 'a' (97) is higher than 'V'
     * (86).
     */
    public static final int scrollIndicatorDown = 2131231146;
    public static final int scrollIndicatorUp = 2131231147;
    public static final int scrollView = 2131231148;
    public static final int scrollable = 2131231149;
    public static final int search_badge = 2131231150;
    public static final int search_bar = 2131231151;
    public static final int search_button = 2131231152;
    public static final int search_close_btn = 2131231153;
    public static final int search_edit_frame = 2131231154;
    public static final int search_go_btn = 2131231155;
    public static final int search_mag_icon = 2131231156;
    public static final int search_plate = 2131231157;
    public static final int search_src_text = 2131231158;
    public static final int search_voice_btn = 2131231159;
    public static final int select_dialog_listview = 2131231160;
    /**
     * selected comes after select_dialog_listview because '_' (95) is lower than 'e' (101).
     * selectionContainer comes before selection_type because 'C' (67) is lower than '_' (95).
     */
    public static final int selected = 2131231161;
    public static final int selectionContainer = 2131231162;
    public static final int selection_type = 2131231163;
    public static final int shortcut = 2131231164;
    /**
     * showCustom, showHome, showOnBoarding and showTitle come before showcase_button,
     * showcase_sub_text and showcase_title_text. Every uppercase letter in the fifth position is
     * lower than the lowercase 'c' (99).
     */
    public static final int showCustom = 2131231165;
    public static final int showHome = 2131231166;
    public static final int showOnBoarding = 2131231167;
    public static final int showTitle = 2131231168;
    public static final int showcase_button = 2131231169;
    public static final int showcase_sub_text = 2131231170;
    public static final int showcase_title_text = 2131231171;
    public static final int sin = 2131231172;
    public static final int singleChoiceContainer = 2131231173;
    public static final int skipCollapsed = 2131231174;
    public static final int slide = 2131231175;
    public static final int slidingTabs = 2131231176;
    public static final int smallLabel = 2131231177;
    public static final int snackbar_action = 2131231178;
    public static final int snackbar_text = 2131231179;
    public static final int snap = 2131231180;
    public static final int snapMargins = 2131231181;
    public static final int solutionImageText = 2131231182;
    public static final int solutionInfoContainer = 2131231183;
    public static final int solutionListView = 2131231184;
    public static final int solutionText = 2131231185;
    /**
     * space_around and space_between come before spacer because '_' (95) is lower than 'r' (114).
     * The three take 2131231186 to 2131231188.
     */
    public static final int space_around = 2131231186;
    public static final int space_between = 2131231187;
    public static final int spacer = 2131231188;
    public static final int special_effects_controller_view_tag = 2131231189;
    public static final int spline = 2131231190;
    public static final int split_action_bar = 2131231191;
    public static final int spread = 2131231192;
    public static final int spread_inside = 2131231193;
    public static final int square = 2131231194;
    public static final int src_atop = 2131231195;
    public static final int src_in = 2131231196;
    public static final int src_over = 2131231197;
    public static final int standard = 2131231198;
    /**
     * start, startHorizontal, startToEnd and startVertical come before staticLayout because "star"
     * < "stat". The "start" names occupy 2131231199 to 2131231202.
     */
    public static final int start = 2131231199;
    public static final int startHorizontal = 2131231200;
    public static final int startToEnd = 2131231201;
    public static final int startVertical = 2131231202;
    public static final int staticLayout = 2131231203;
    public static final int staticPostLayout = 2131231204;
    public static final int status_bar_latest_event_content = 2131231205;
    public static final int stop = 2131231206;
    public static final int stretch = 2131231207;
    public static final int submenuarrow = 2131231208;
    public static final int submit_area = 2131231209;
    public static final int switchAudioSettings = 2131231210;
    public static final int tabMode = 2131231211;
    /**
     * The thirteen tag_ names run from 2131231212 to 2131231224. tabMode comes just before them
     * because "tab" < "tag", and takePicture comes just after because "tag" < "tak".
     */
    public static final int tag_accessibility_actions = 2131231212;
    public static final int tag_accessibility_clickable_spans = 2131231213;
    public static final int tag_accessibility_heading = 2131231214;
    public static final int tag_accessibility_pane_title = 2131231215;
    public static final int tag_on_apply_window_listener = 2131231216;
    public static final int tag_on_receive_content_listener = 2131231217;
    public static final int tag_on_receive_content_mime_types = 2131231218;
    public static final int tag_screen_reader_focusable = 2131231219;
    public static final int tag_state_description = 2131231220;
    public static final int tag_transition_group = 2131231221;
    public static final int tag_unhandled_key_event_manager = 2131231222;
    public static final int tag_unhandled_key_listeners = 2131231223;
    public static final int tag_window_insets_animation_callback = 2131231224;
    public static final int takePicture = 2131231225;
    public static final int test_checkbox_android_button_tint = 2131231226;
    public static final int test_checkbox_app_button_tint = 2131231227;
    public static final int test_radiobutton_android_button_tint = 2131231228;
    public static final int test_radiobutton_app_button_tint = 2131231229;
    /**
     * text and text2 are followed by the camel-case "text" names, then text_input_end_icon, and
     * then the "textinput" names. The underscore (95) sorts above uppercase letters but below 'i'
     * (105). So text_input_* at 2131231238 comes before textinput_counter at 2131231241.
     */
    public static final int text = 2131231230;
    public static final int text2 = 2131231231;
    public static final int textEnd = 2131231232;
    public static final int textSpacerNoButtons = 2131231233;
    public static final int textSpacerNoTitle = 2131231234;
    public static final int textStart = 2131231235;
    public static final int textTop = 2131231236;
    public static final int textWatcher = 2131231237;
    public static final int text_input_end_icon = 2131231238;
    public static final int text_input_error_icon = 2131231239;
    public static final int text_input_start_icon = 2131231240;
    public static final int textinput_counter = 2131231241;
    public static final int textinput_error = 2131231242;
    public static final int textinput_helper_text = 2131231243;
    public static final int textinput_placeholder = 2131231244;
    public static final int textinput_prefix_text = 2131231245;
    public static final int textinput_suffix_text = 2131231246;
    public static final int thumbnail = 2131231247;
    public static final int time = 2131231248;
    /**
     * title is followed by titleDividerNoCustom, titleText and titleTextView. title_template comes
     * last at 2131231253, for the same underscore reason as the text group.
     */
    public static final int title = 2131231249;
    public static final int titleDividerNoCustom = 2131231250;
    public static final int titleText = 2131231251;
    public static final int titleTextView = 2131231252;
    public static final int title_template = 2131231253;
    public static final int toggle = 2131231254;
    public static final int toggleNotification = 2131231255;
    public static final int toolbar = 2131231256;
    public static final int top = 2131231257;
    public static final int topPanel = 2131231258;
    public static final int touch_outside = 2131231259;
    /**
     * transitionToEnd and transitionToStart come before the transition_ names because 'T' (84) is
     * lower than '_' (95). The seven transition-prefixed names occupy 2131231260 to 2131231266.
     */
    public static final int transitionToEnd = 2131231260;
    public static final int transitionToStart = 2131231261;
    public static final int transition_current_scene = 2131231262;
    public static final int transition_layout_save = 2131231263;
    public static final int transition_position = 2131231264;
    public static final int transition_scene_layoutid_cache = 2131231265;
    public static final int transition_transform = 2131231266;
    public static final int triangle = 2131231267;
    /**
     * The txt names run from 2131231268 to 2131231289. txtItemLabelContent comes before its
     * MultipleChoice and SingleChoice extensions because a name that is a prefix of another sorts
     * first.
     */
    public static final int txtBookDescription = 2131231268;
    public static final int txtChangeLanguageConfirm = 2131231269;
    public static final int txtChapterName = 2131231270;
    public static final int txtChapterProgress = 2131231271;
    public static final int txtChapterTitle = 2131231272;
    public static final int txtCheckboxAllBooks = 2131231273;
    public static final int txtCountDays = 2131231274;
    public static final int txtDeactivateBookConfirm = 2131231275;
    public static final int txtDownloadBookConfirm = 2131231276;
    public static final int txtDragBookDescription = 2131231277;
    public static final int txtExerciseCount = 2131231278;
    public static final int txtExercisePercent = 2131231279;
    public static final int txtHeader = 2131231280;
    public static final int txtHeaderContent = 2131231281;
    public static final int txtItemLabelContent = 2131231282;
    public static final int txtItemLabelContentMultipleChoice = 2131231283;
    public static final int txtItemLabelContentSingleChoice = 2131231284;
    public static final int txtLabelContent = 2131231285;
    public static final int txtLabelContentHeader = 2131231286;
    public static final int txtPercentState = 2131231287;
    public static final int txtVocableCount = 2131231288;
    public static final int txtVocablePercent = 2131231289;
    /**
     * unchecked, uniform and unlabeled sort on their third character: 'c' < 'i' < 'l'. This puts
     * them at 2131231290 to 2131231292.
     */
    public static final int unchecked = 2131231290;
    public static final int uniform = 2131231291;
    public static final int unlabeled = 2131231292;
    public static final int up = 2131231293;
    public static final int useLogo = 2131231294;
    /**
     * view and viewPager come before view_offset_helper and the three view_tree_ names, following
     * the same rule that uppercase letters sort below the underscore.
     */
    public static final int view = 2131231295;
    public static final int viewPager = 2131231296;
    public static final int view_offset_helper = 2131231297;
    public static final int view_tree_lifecycle_owner = 2131231298;
    public static final int view_tree_saved_state_registry_owner = 2131231299;
    public static final int view_tree_view_model_store_owner = 2131231300;
    public static final int visible = 2131231301;
    public static final int visible_removing_fragment_view_tag = 2131231302;
    public static final int vocableContainer = 2131231303;
    public static final int vocableImage = 2131231304;
    public static final int webLink = 2131231305;
    public static final int webView = 2131231306;
    /**
     * withText comes before withinBounds because 'T' (84) is lower than 'i' (105). Case makes the
     * ordering here differ from a case-insensitive alphabetical order.
     */
    public static final int withText = 2131231307;
    public static final int withinBounds = 2131231308;
    /**
     * wrap, wrap_content and wrap_reverse take 2131231309 to 2131231311. The underscore names
     * compare on the character after "wrap_", and 'c' < 'r'.
     */
    public static final int wrap = 2131231309;
    public static final int wrap_content = 2131231310;
    public static final int wrap_reverse = 2131231311;
    /**
     * This is the highest value, 2131231312, which is 592 above ALT's 2131230720. That confirms
     * 593 constants in one gap-free run. Any constant added with a value already in this range
     * would duplicate an existing one. A switch that uses both as case labels would then fail to
     * compile, because Java rejects duplicate case constants.
     */
    public static final int zero_corner_chip = 2131231312;
}
