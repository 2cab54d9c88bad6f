package app.model.core.template.record;

/** A template use being recorded (RecordListener's argument). */
public final class TemplateUseRecord {
    public static final class Builder {
        public String templateId;
    }
}
