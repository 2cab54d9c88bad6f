/*
 * Base panel that wires a template picker, two buttons, an exception layout and loading and
 * content views from one shared layout, and forwards template choices to the panel's operation
 * object. initViews looks up the views, registers this class as click and template listener, sets
 * the guide state through the subclass, then starts loading through setupPicker. The exception
 * layout's reload action reruns setupPicker. Subclasses supply the guide behavior through
 * updateGuideState and setGuideVisibility. Every call into operation is null-checked, so the panel
 * still works with no operation attached.
 */
package app.cutout.template2;

import android.view.View;

import cn.selvorix.R;

import sugar.ExceptionLayout;
import sugar.TemplatePickerView;

import app.link.route.deeplink.cutout.presenter.ApiClient2;
import app.link.route.deeplink.cutout.ui.template2.listener.GuideListener;
import app.link.route.deeplink.data.model.template.bean.AppContext;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

public abstract class BaseTemplateFragment extends BasePanel<ApiClient2>
        implements View.OnClickListener, GuideListener {

    public TemplatePickerView templatePicker;
    public View firstButton;
    public View secondButton;
    public ExceptionLayout exceptionLayout;

    public View loadingView;
    public View contentView;

    /**
     * Returns true for every back press, so the press is consumed here.
     */
    @Override
    public boolean onBackPressed() {
        //do nothing.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rp;
    }

    @Override
    public int computeThreshold(View container) {
        // Integer math, multiplying first: a 1000 px container gives 1000 * 30 / 100 = 300, and a
        // 3 px container gives 90 / 100 = 0.
        return container.getHeight() * 30 / 100;
    }

    @Override
    public void initViews() {
        firstButton = rootView.findViewById(R.id.aoq);
        secondButton = rootView.findViewById(R.id.amw);

        loadingView = rootView.findViewById(R.id.a7u);
        contentView = rootView.findViewById(R.id.eu);

        templatePicker = (TemplatePickerView) rootView.findViewById(R.id.ql);
        templatePicker.setOnTemplateHandleListener(this);

        exceptionLayout = (ExceptionLayout) rootView.findViewById(R.id.oh);
        exceptionLayout.setReloadOnclickListener(this::setupPicker);

        secondButton.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        // Visibility code 0 reaches the subclass before any template loads; what it means is
        // decided by the override.
        setGuideVisibility(0);
        setupPicker();

        // onShow runs only after loading has started, and the operation's simple-play setting is
        // then copied onto the picker.
        if (operation != null) {
            operation.onShow();
            templatePicker.setSimplePlay(operation.isSimplePlay());
        }
    }

    @Override
    public void onTemplateClick(AppContext app) {
        if (operation != null) {
            operation.selectTemplate(app);
        }
    }

    @Override
    public void setEffectParams(EffectParams params) {
        this.effectParams = params;
    }

    public abstract void updateGuideState();

    public abstract void setGuideVisibility(int visible);


    @Override
    public void clearRootView() {
        rootView = null;
    }

    /**
     * Pulls the operation's current template into the picker; with no operation the picker keeps
     * its selection. templatePicker isn't null-checked here, unlike in applyTemplate, so this must
     * run after initViews.
     */
    public void refreshTemplate() {
        if (operation != null) {
            AppContext app = operation.getCurrentTemplate();
            templatePicker.setCurrentTemplate(app);
        }
    }

    public void applyTemplate(AppContext app) {
        if (templatePicker != null && app != null) {
            templatePicker.setCurrentTemplate(app);
        }
    }

    /**
     * Both initViews and the reload action use this same order: sync the current template, attach
     * the exception layout for error display, then load.
     */
    public final void setupPicker() {
        refreshTemplate();
        templatePicker.setExceptionLayout(exceptionLayout);
        templatePicker.loadTemplates();
    }
}
