/*
 * Holds splash screen state as LiveData and fills it from coroutines on the global scope.
 * checkPrivacyStatus launches PrivacyCheckTask on the IO dispatcher, which calls
 * updatePrivacyStatusUI, which in turn launches StatusUpdateTask on the main dispatcher to set
 * splashStatus. Observers of getSplashStatus therefore receive 1 or 2 on the main thread. Because
 * GlobalScope is used, the launched work is not tied to this view model's lifetime and can still
 * run after the view model is cleared.
 */
package app.photo.edit.free.splash;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class SplashViewModel extends ViewModel {
   public final MutableLiveData<Boolean> privacyStatus;
   public final MutableLiveData<Integer> splashStatus;

   public SplashViewModel() {
      // the decoded value is not used
      StringDecoder.decode("");
      this.privacyStatus = new MutableLiveData<>();
      this.splashStatus = new MutableLiveData<>();
      new MutableLiveData<>();
   }

   public final MutableLiveData<Boolean> getPrivacyStatus() {
      return this.privacyStatus;
   }

   public final MutableLiveData<Integer> getSplashStatus() {
      return this.splashStatus;
   }

   /**
    * Can be called from a background thread, as PrivacyCheckTask does, because setValue runs only
    * inside the coroutine on the main dispatcher, and LiveData's setValue requires the main
    * thread.
    */
   public final void updatePrivacyStatusUI(int status) {
      @DebugMetadata(c = "com.bramerel.edit.free.splash.SplashViewModel$updatePrivacyStatusUI$1", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
      final class StatusUpdateTask extends SuspendLambda
            implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
         public int label;

         public StatusUpdateTask(Continuation<? super StatusUpdateTask> $completion) {
            super(2, (Continuation) $completion);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            switch (this.label) {
               case 0:
                  ResultKt.throwOnFailure($result);
                  // Captures status from the enclosing call, so each launch publishes the value it
                  // was created with.
                  SplashViewModel.this.getSplashStatus().setValue(Boxing.boxInt(status));
                  return Unit.INSTANCE;
               default:
                  throw new IllegalStateException(StringDecoder.decode(""));
            }
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
            // create ignores the passed value and builds a fresh task; status reaches it through
            // the enclosing scope rather than through a field.
            return (Continuation<Unit>) (Continuation) new StatusUpdateTask((Continuation) $completion);
         }

         @Override
         public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
            return ((StatusUpdateTask) (Object) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StatusUpdateTask(null));
   }

   public final void checkPrivacyStatus(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PrivacyCheckTask(context, this, null));
   }
}
