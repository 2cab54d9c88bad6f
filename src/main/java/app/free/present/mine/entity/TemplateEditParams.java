package app.free.present.mine.entity;

import java.io.Serializable;

/** What the cutout editor is opened with to edit a used template again: the template and the page it came from. */
public final class TemplateEditParams implements Serializable {
    public String templateId;
    public String name;
    public String from;
}
