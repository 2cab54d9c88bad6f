package app.editor.core.sticker.transition.bean;

/** The transition a template change is shown with (the sticker container's finishTemplateAnimation); none is a cut. */
public class TransitionBean {
}
