/*
 * A settings-style screen that inflates its binding and wires five buttons to click handlers. Four
 * handlers open a web page whose address is asked of the shared ImageStore instance for the
 * current context, and one opens an info screen instead. Each handler is an inner class so it can
 * call the fragment's requireContext(), which throws if the fragment is detached, so clicks only
 * work while it is attached.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sugar.InfoActivity;
import sugar.WebViewActivity;

import app.base.BaseBindingFragment;
import ui.clicks.ViewExtKt;

import app.ui.binding.CameraSettingBinding;

public final class AboutFragment extends BaseBindingFragment<CameraSettingBinding> {

    @NonNull
    @Override
    public CameraSettingBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The container argument is not passed, so the root is inflated without a parent.
        CameraSettingBinding binding = CameraSettingBinding.inflate(inflater);
        return binding;
    }

    @Override
    public void onBindingCreated(@NonNull CameraSettingBinding binding, @Nullable Bundle savedInstanceState) {
        // Handlers are installed each time a binding is created; each returns Unit because
        // setOnClick takes a Kotlin no-argument function.
        ViewExtKt.setOnClick(binding.privacyBtn, new PrivacyClick());
        ViewExtKt.setOnClick(binding.serviceBtn, new ServiceClick());
        ViewExtKt.setOnClick(binding.aboutBtn, new AboutClick());
        ViewExtKt.setOnClick(binding.threePartyBtn, new ThreePartyClick());
        ViewExtKt.setOnClick(binding.feedBackBtn, new FeedbackClick());
    }

    class PrivacyClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            // The address is looked up when the button is tapped, not when the binding is created,
            // so it reflects whatever the store returns at that moment.
            WebViewActivity.Companion.start(requireContext(),
                    ImageStore.instance.get().privacyUrl(requireContext()));
            return Unit.INSTANCE;
        }
    }

    class ServiceClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            WebViewActivity.Companion.start(requireContext(),
                    ImageStore.instance.get().serviceUrl(requireContext()));
            return Unit.INSTANCE;
        }
    }

    class AboutClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            // Unlike the other four handlers, this opens a screen directly rather than a web page.
            InfoActivity.Companion.launch(requireContext());
            return Unit.INSTANCE;
        }
    }

    class ThreePartyClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            WebViewActivity.Companion.start(requireContext(),
                    ImageStore.instance.get().threePartyUrl(requireContext()));
            return Unit.INSTANCE;
        }
    }

    class FeedbackClick implements Function0<Unit> {
        @Override
        public Unit invoke() {
            // Follows the same path as the privacy link, asking the store for the feedback address
            // at tap time.
            WebViewActivity.Companion.start(requireContext(),
                    ImageStore.instance.get().feedbackUrl(requireContext()));
            return Unit.INSTANCE;
        }
    }
}
