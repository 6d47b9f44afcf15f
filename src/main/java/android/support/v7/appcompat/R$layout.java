/*
 * Holds the integer identifiers of the appcompat layout resources as public static final fields,
 * one per layout, for Android calls that inflate or look up a layout by id. The twenty-nine values
 * cover every number from 2130903040 through 2130903064 plus four higher ones, and no two fields
 * share a value.
 */
package android.support.v7.appcompat;

public final class R$layout {
    /**
     * A field given a literal in its declaration is a compile-time constant, so javac copies the
     * number into each class that reads it. For example, a read of abc_search_view compiles to
     * 2130903062 and never touches this class at run time.
     */
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    public static final int select_dialog_item_material = 2130903204;
    public static final int select_dialog_multichoice_material = 2130903205;
    public static final int select_dialog_singlechoice_material = 2130903206;
    public static final int support_simple_spinner_dropdown_item = 2130903216;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;

    /**
     * These blank finals get their values only in the static initializer below, so they are not
     * compile-time constants. Each read goes through the field and first triggers class
     * initialization, so callers see a changed value without being recompiled.
     */
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;

    public static final int abc_action_bar_title_item;
    public static final int abc_dialog_title_material;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;

    static {
        // Each blank final must be assigned exactly once on every path through this block or
        // compilation fails. The order of assignment does not matter because no assignment reads
        // another field.
        abc_action_bar_title_item = 2130903040;
        abc_action_menu_item_layout = 2130903043;
        abc_action_menu_layout = 2130903044;
        abc_action_mode_close_item_material = 2130903046;
        abc_activity_chooser_view_list_item = 2130903048;
        abc_dialog_title_material = 2130903050;
        abc_screen_simple = 2130903058;
        abc_screen_simple_overlay_action_mode = 2130903059;
        abc_screen_toolbar = 2130903060;
    }

}
