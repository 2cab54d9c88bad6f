/*
 * Coroutine body that SplashViewModel.checkPrivacyStatus launches on the IO dispatcher. It asks
 * LaunchState whether privacy is pending for the given context and reports the result through
 * updatePrivacyStatusUI, which switches to the main dispatcher to publish it. create builds a
 * fresh copy bound to the same context and view model, and invoke runs that copy from its starting
 * label.
 */
package app.photo.edit.free.splash;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.link.route.deeplink.StringDecoder;
import selvorix.LaunchState;

@DebugMetadata(
   f = "SplashViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.bramerel.edit.free.splash.SplashViewModel$checkPrivacyStatus$1"
)
public final class PrivacyCheckTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public int label;
   public final Context $context;
   public final SplashViewModel $viewModel;

   public PrivacyCheckTask(Context $context, SplashViewModel $viewModel, Continuation<? super PrivacyCheckTask> $completion) {
      super(2, (Continuation) $completion);
      this.$context = $context;
      this.$viewModel = $viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Only label 0 exists because the body never suspends; any other label means the task was
      // resumed in an invalid state, and it throws.
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure($result);
            if (LaunchState.INSTANCE.isPrivacyPending(this.$context)) {
               // Status 1 is reported when privacy is pending and 2 otherwise; these values end up
               // in splashStatus.
               this.$viewModel.updatePrivacyStatusUI(1);
            } else {
               this.$viewModel.updatePrivacyStatusUI(2);
            }

            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(StringDecoder.decode(""));
      }
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
      return (Continuation<Unit>) (Continuation) new PrivacyCheckTask(this.$context, this.$viewModel, (Continuation) $completion);
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((PrivacyCheckTask) (Object) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }
}
