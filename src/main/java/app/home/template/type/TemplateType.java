/*
 * Lists two template kinds, HOME_TEMPLATE and DISCOVER, carrying no extra data.
 */
package app.home.template.type;

public enum TemplateType {
    HOME_TEMPLATE,
    DISCOVER;
}
