/*
 * Forwards every analytics callback it implements to a static method of AnalyticsEventDispatcher,
 * passing itself first and then each argument unchanged and in the same order. The class is
 * abstract and holds no fields, so it keeps no state of its own; whatever a callback does happens
 * inside the dispatcher, which receives this instance and can call back into it or into subclass
 * overrides. Subclasses override only the callbacks they need, and an override that skips super
 * replaces the forwarding for that event. Each target is chosen per method and mostly differs from
 * the method's own name, so the routing must be kept as written.
 */
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

import selvorix.AnalyticsEventDispatcher;

/**
 * Being abstract, it can only be instantiated through a subclass, even though it declares no
 * abstract method itself; the deprecation mark makes each use compile with a warning.
 */
@Deprecated
public abstract class DefaultAnalyticsListener
  implements AnalyticsListener
{
  @Override
  public void O0808o0(AnalyticsListener.EventTime paramEventTime, MediaSourceEventListener.LoadEventInfo paramLoadEventInfo, MediaSourceEventListener.MediaLoadData paramMediaLoadData)
  {
    // The target here is o8O880oo8, while the callback named o8O880oo8 further down routes to
    // O0Ooo080O8; the names cross, so matching callbacks to targets by name breaks the routing.
    AnalyticsEventDispatcher.o8O880oo8(this, paramEventTime, paramLoadEventInfo, paramMediaLoadData);
  }
  
  @Override
  public void O0O(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.oO0(this, paramEventTime);
  }
  
  @Override
  public void O0OoO(AnalyticsListener.EventTime paramEventTime, PlaybackParameters paramPlaybackParameters)
  {
    AnalyticsEventDispatcher.o08Oooo8O0(this, paramEventTime, paramPlaybackParameters);
  }
  
  @Override
  public void O0Ooo080O8(AnalyticsListener.EventTime paramEventTime, MediaSourceEventListener.LoadEventInfo paramLoadEventInfo, MediaSourceEventListener.MediaLoadData paramMediaLoadData)
  {
    // Same parameter types as O0808o0 and O8oO880o, yet each of the three goes to a different
    // dispatcher method; swapping their bodies still compiles but sends the event to the wrong
    // handler.
    AnalyticsEventDispatcher.O80o(this, paramEventTime, paramLoadEventInfo, paramMediaLoadData);
  }
  
  @Override
  public void O0o0o8008(AnalyticsListener.EventTime paramEventTime, Exception paramException)
  {
    // The exception is handed on as received, without being caught, wrapped or rethrown here.
    AnalyticsEventDispatcher.O0oo80(this, paramEventTime, paramException);
  }
  
  @Override
  public void O0o888oo(AnalyticsListener.EventTime paramEventTime, Metadata paramMetadata)
  {
    AnalyticsEventDispatcher.oo(this, paramEventTime, paramMetadata);
  }
  
  @Override
  public void O0oo80(AnalyticsListener.EventTime paramEventTime, int paramInt1, int paramInt2)
  {
    // Both ints go on in their original order; since they share a type, exchanging them would
    // compile without any warning.
    AnalyticsEventDispatcher.o00oO(this, paramEventTime, paramInt1, paramInt2);
  }
  
  @Override
  public void O8(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.o8OoO0(this, paramEventTime);
  }
  
  @Override
  public void O80o(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.oOo008O0(this, paramEventTime);
  }
  
  @Override
  public void O88Oo(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.O8O0(this, paramEventTime);
  }
  
  @Override
  public void O8O0(AnalyticsListener.EventTime paramEventTime, int paramInt, long paramLong)
  {
    // The int and the long keep their positions; the dispatcher method receives them exactly as
    // this callback did.
    AnalyticsEventDispatcher.OO000Oo8(this, paramEventTime, paramInt, paramLong);
  }
  
  @Override
  public void O8oO880o(AnalyticsListener.EventTime paramEventTime, MediaSourceEventListener.LoadEventInfo paramLoadEventInfo, MediaSourceEventListener.MediaLoadData paramMediaLoadData)
  {
    AnalyticsEventDispatcher.O0808o0(this, paramEventTime, paramLoadEventInfo, paramMediaLoadData);
  }
  
  @Override
  public void OO000Oo8(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.o8O(this, paramEventTime);
  }
  
  @Override
  public void OOo0(AnalyticsListener.EventTime paramEventTime, TrackGroupArray paramTrackGroupArray, TrackSelectionArray paramTrackSelectionArray)
  {
    AnalyticsEventDispatcher.Oo0oO0o08(this, paramEventTime, paramTrackGroupArray, paramTrackSelectionArray);
  }
  
  @Override
  public void OOooo00(AnalyticsListener.EventTime paramEventTime, int paramInt)
  {
    // One of several callbacks taking (EventTime, int), alongside o0, o8O880oo8, o8oOo0O8 and
    // ooo8000; each has its own target, so the int must stay with the method that received it.
    AnalyticsEventDispatcher.OOo0(this, paramEventTime, paramInt);
  }
  
  @Override
  public void Oo0O8(AnalyticsListener.EventTime paramEventTime, int paramInt, String paramString, long paramLong)
  {
    // The String is passed through as is, and nothing here checks it, so a null would reach the
    // dispatcher unchanged.
    AnalyticsEventDispatcher.o80(this, paramEventTime, paramInt, paramString, paramLong);
  }
  
  @Override
  public void Oo0oO0o08(AnalyticsListener.EventTime paramEventTime, MediaSourceEventListener.MediaLoadData paramMediaLoadData)
  {
    AnalyticsEventDispatcher.Oo8o(this, paramEventTime, paramMediaLoadData);
  }
  
  @Override
  public void Oo880O(AnalyticsListener.EventTime paramEventTime, @Nullable Surface paramSurface)
  {
    // The Surface is marked nullable and is forwarded without a check, so the dispatcher side
    // receives null whenever the caller passes it.
    AnalyticsEventDispatcher.oOooo80(this, paramEventTime, paramSurface);
  }
  
  @Override
  public void Oo8o(AnalyticsListener.EventTime paramEventTime, int paramInt, DecoderCounters paramDecoderCounters)
  {
    // Same signature as oO8O80O8o, but this one targets o8oOo0O8 rather than O0O.
    AnalyticsEventDispatcher.o8oOo0O8(this, paramEventTime, paramInt, paramDecoderCounters);
  }
  
  @Override
  public void o0(AnalyticsListener.EventTime paramEventTime, int paramInt)
  {
    // The only callback whose target carries its own name; every other method here maps to a
    // differently named dispatcher method.
    AnalyticsEventDispatcher.o0(this, paramEventTime, paramInt);
  }
  
  @Override
  public void o00oO(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.O0o888oo(this, paramEventTime);
  }
  
  @Override
  public void o08Oooo8O0(AnalyticsListener.EventTime paramEventTime, int paramInt, Format paramFormat)
  {
    AnalyticsEventDispatcher.o0Oo8(this, paramEventTime, paramInt, paramFormat);
  }
  
  @Override
  public void o0Oo8(AnalyticsListener.EventTime paramEventTime, MediaSourceEventListener.LoadEventInfo paramLoadEventInfo, MediaSourceEventListener.MediaLoadData paramMediaLoadData, IOException paramIOException, boolean paramBoolean)
  {
    // All five values, including the IOException and the flag, are forwarded in order; the
    // exception is passed as data and is not thrown here.
    AnalyticsEventDispatcher.oO08O(this, paramEventTime, paramLoadEventInfo, paramMediaLoadData, paramIOException, paramBoolean);
  }
  
  @Override
  public void o80(AnalyticsListener.EventTime paramEventTime, boolean paramBoolean)
  {
    AnalyticsEventDispatcher.o8OO8O(this, paramEventTime, paramBoolean);
  }
  
  @Override
  public void o8O(AnalyticsListener.EventTime paramEventTime, MediaSourceEventListener.MediaLoadData paramMediaLoadData)
  {
    AnalyticsEventDispatcher.o8ooO(this, paramEventTime, paramMediaLoadData);
  }
  
  @Override
  public void o8O880oo8(AnalyticsListener.EventTime paramEventTime, int paramInt)
  {
    AnalyticsEventDispatcher.O0Ooo080O8(this, paramEventTime, paramInt);
  }
  
  @Override
  public void o8OO8O(AnalyticsListener.EventTime paramEventTime, ExoPlaybackException paramExoPlaybackException)
  {
    AnalyticsEventDispatcher.Oo0O8(this, paramEventTime, paramExoPlaybackException);
  }
  
  @Override
  public void o8oOo0O8(AnalyticsListener.EventTime paramEventTime, int paramInt)
  {
    AnalyticsEventDispatcher.O8(this, paramEventTime, paramInt);
  }
  
  @Override
  public void o8ooO(AnalyticsListener.EventTime paramEventTime, boolean paramBoolean)
  {
    AnalyticsEventDispatcher.OOooo00(this, paramEventTime, paramBoolean);
  }
  
  @Override
  public void oO0(AnalyticsListener.EventTime paramEventTime, boolean paramBoolean, int paramInt)
  {
    // The boolean and the int keep their order when passed on.
    AnalyticsEventDispatcher.ooo8000(this, paramEventTime, paramBoolean, paramInt);
  }
  
  @Override
  public void oO08O(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.ooO8Oo0(this, paramEventTime);
  }
  
  @Override
  public void oO8O80O8o(AnalyticsListener.EventTime paramEventTime, int paramInt, DecoderCounters paramDecoderCounters)
  {
    AnalyticsEventDispatcher.O0O(this, paramEventTime, paramInt, paramDecoderCounters);
  }
  
  @Override
  public void oO8oO0oo80(AnalyticsListener.EventTime paramEventTime, int paramInt, long paramLong1, long paramLong2)
  {
    // Same (int, long, long) shape as oOooo80 but routed to O0o0o8008; the two longs keep their
    // order, and exchanging them would compile unnoticed.
    AnalyticsEventDispatcher.O0o0o8008(this, paramEventTime, paramInt, paramLong1, paramLong2);
  }
  
  @Override
  public void oOooo80(AnalyticsListener.EventTime paramEventTime, int paramInt, long paramLong1, long paramLong2)
  {
    AnalyticsEventDispatcher.O8oO880o(this, paramEventTime, paramInt, paramLong1, paramLong2);
  }
  
  @Override
  public void oo(AnalyticsListener.EventTime paramEventTime, int paramInt1, int paramInt2, int paramInt3, float paramFloat)
  {
    // Three ints and then a float are passed in the received order; because the three ints share a
    // type, a reordered call would still compile.
    AnalyticsEventDispatcher.o00oO080(this, paramEventTime, paramInt1, paramInt2, paramInt3, paramFloat);
  }
  
  @Override
  public void oo8oOo0O(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.O0OoO(this, paramEventTime);
  }
  
  @Override
  public void ooO8Oo0(AnalyticsListener.EventTime paramEventTime)
  {
    AnalyticsEventDispatcher.oO8oO0oo80(this, paramEventTime);
  }
  
  @Override
  public void ooo8000(AnalyticsListener.EventTime paramEventTime, int paramInt)
  {
    // Like the other (EventTime, int) callbacks, this relies only on its target name, O88Oo, to
    // keep the event apart from its look-alikes.
    AnalyticsEventDispatcher.O88Oo(this, paramEventTime, paramInt);
  }
}
