/*
 * Holds two untyped slots, primary and secondary, whose contents and meaning depend on the kind
 * chosen by the constructor used, so one class can serve many unrelated roles. Each method casts
 * the slots to the types its role expects, so it only works on an instance built by the matching
 * constructor; otherwise a cast or a later call fails. The video player methods need
 * onPlayerAttachedToWindow to run first, because it creates the player and registers the listener
 * held in secondary. Until then, the other player methods return early because getPlayer() gives
 * null.
 */
package app.tagged;

import C3.c0_2;

import P.A0_2;
import P.C0_2;
import P.v_2;

import P2.I_2;

import R1.E0_2;
import R1.F_2;
import R1.G_2;
import R1.I0_2;
import R1.J_2;
import R1.P_2;
import R1.Q_2;
import R1.T_2;
import R1.V_2;
import R1.W_2;
import R1.X_2;
import R1.Z_2;
import R1.a0;
import R1.b0_2;
import R1.d0_2;
import R1.f0_2;
import R1.r0_2;
import R1.x0_2;

import T1.D_2;

import Y0.b_2;
import Y0.h_2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.t_2;
import androidx.emoji2.text.u_2;
import androidx.emoji2.text.x_2;
import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.w_2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.daltevio.hidephotovideo.ui.filepicker.selector.config.PictureMimeType;
import com.daltevio.hidephotovideo.ui.filepicker.selector.config.SelectorProviders;
import com.daltevio.hidephotovideo.ui.filepicker.selector.engine.VideoPlayerEngine;
import com.daltevio.hidephotovideo.ui.filepicker.selector.entity.LocalMedia;
import com.daltevio.hidephotovideo.ui.filepicker.selector.interfaces.OnPlayerListener;

import g2.E_2;

import playback.PlayerEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

/**
 * Implements six interfaces, but each instance supports only the methods whose slot types its
 * constructor stored.
 */
public class TaggedHolder implements w_2, SuccessContinuation, androidx.emoji2.text.m_2, i2.i_2, VideoPlayerEngine, v_2 {

   // Selects which role this instance plays; the meaning of the two slots below depends on it.
   public final int kind;

   /**
    * Role-specific payload, for example a JSONArray, HashMap, listener list, tracker map, span
    * holder, thread supplier or database.
    */
   public Object primary;
   /**
    * Second role-specific payload. For kind 5 it is null until getUnmodifiableMap fills it with a
    * cached snapshot.
    */
   public Object secondary;

   /**
    * Kind 13 gets two thread suppliers, which the codec factory method k reads. Every other kind
    * gets two empty JSONArrays; for kind 3, toString prints them as notificationIds and
    * inAppMessagesIds.
    */
   public TaggedHolder(int trackType, int kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            // Suppliers for the callback and queueing threads of the codec adapter.
            this.primary = new i2.b_2(trackType, 0);
            this.secondary = new i2.b_2(trackType, 1);
            break;
         default:
            this.primary = new JSONArray();
            this.secondary = new JSONArray();
            break;
      }
   }

   /**
    * Kind 8 keeps the crypto info passed in, and fills secondary from a static factory call.
    */
   public TaggedHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.kind = 8;
      this.primary = cryptoInfo;
      this.secondary = G3.i_2.d();
   }

   /**
    * Kind 12 makes one output slot per caption format, in list order. The array starts with null
    * entries until createCaptionTracks fills them, and parseSampleHeader hands this array on.
    */
   public TaggedHolder(List initMap) {
      this.kind = 12;
      this.primary = initMap;
      this.secondary = new W1.w_2[initMap.size()];
   }

   /**
    * The marker byte only tells this overload apart from the (int, int) constructor and is never
    * read.
    */
   public TaggedHolder(int kind, byte marker) {
      this.kind = kind;
      switch (kind) {
         case 5:
            this.primary = new HashMap();
            break;
         case 14:
            this.primary = new CopyOnWriteArrayList();
            // The event listener gets this holder, so the player can reach the listener list
            // stored in primary.
            this.secondary = new PlayerEventListener(this);
            break;
         case 18:
            this.primary = new AtomicReference();
            this.secondary = new s.b_2();
            break;
         default:
            this.primary = new C_2();
            this.secondary = new a1.j_2();
            // Runs only after both slots are set: setState casts primary and secondary, and a null
            // primary would fail on the lock.
            this.setState(w_2.n);
            break;
      }
   }

   /**
    * Kind 0 keeps the database for queryTags and wraps it in a helper held in secondary.
    */
   public TaggedHolder(WorkDatabase database) {
      this.kind = 0;
      this.primary = database;
      this.secondary = new b_2(database, 6);
      new h_2(database, 20);
   }

   /**
    * Kind 2 registers exactly two trackers under the keys read by getDefaultEntry and
    * getAlternateEntry, and both share one repository built from the data store.
    */
   public TaggedHolder(com.onesignal.l_2 dataStore, com.onesignal.l_2 logger, com.onesignal.l_2 clock) {
      this.kind = 2;
      ConcurrentHashMap trackers = new ConcurrentHashMap();
      this.primary = trackers;
      H4.c_2 repository = new H4.c_2(dataStore);
      this.secondary = repository;
      trackers.put(G4.a_2.a, new H4.b_2(repository, logger, clock));
      trackers.put(G4.a_2.b, new H4.d_2(repository, logger, clock));
   }

   /**
    * The same listener set is stored in primary and passed to the object in secondary;
    * flushPending tests this set before calling into that object.
    */
   public TaggedHolder(G3.g_2 app, o4.d_2 installations, y4.h_2 fetchHandler, y4.c_2 cacheClient, Context context, y4.k_2 metadataClient, ScheduledExecutorService executor) {
      this.kind = 19;
      LinkedHashSet listeners = new LinkedHashSet();
      this.primary = listeners;
      this.secondary = new y4.m_2(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, executor);
   }

   public TaggedHolder(com.bumptech.glide.manager.g_2 manager) {
      this.kind = 10;
      this.primary = new HashMap();
      this.secondary = manager;
   }

   /**
    * Kind 7 pairs a session id with its parent object, for use by then().
    */
   public TaggedHolder(T3.k_2 parent, String sessionId) {
      this.kind = 7;
      this.secondary = parent;
      this.primary = sessionId;
   }

   /**
    * Neither slot is set, so both stay null.
    */
   public TaggedHolder(char ch, int kind) {
      this.kind = kind;
   }

   public TaggedHolder(int kind, Object caption, Object captionTrackOutputs) {
      this.kind = kind;
      this.primary = caption;
      this.secondary = captionTrackOutputs;
   }

   /**
    * Kind 17 leaves primary null; only secondary is read, by setShadowPadding.
    */
   public TaggedHolder(r.a_2 host) {
      this.kind = 17;
      this.secondary = host;
   }

   /**
    * Synchronized on this holder. It asks the object in secondary to act with a 0L argument only
    * when the listener set has at least one entry, and does nothing when the set is empty.
    */
   public synchronized void flushPending() {
      if (!((LinkedHashSet)this.primary).isEmpty()) {
         ((y4.m_2)this.secondary).e(0L);
      }
   }

   @Override
   public void addPlayListener(OnPlayerListener listener) {
      // The contains check keeps the same listener from being added twice.
      if (!((CopyOnWriteArrayList)this.primary).contains(listener)) {
         ((CopyOnWriteArrayList)this.primary).add(listener);
      }
   }

   @Override
   public Object b() {
      // Null until the first call to c() that reaches the span step.
      return (x_2) this.primary;
   }

   @Override
   public boolean c(CharSequence sequence, int start, int end, t_2 emoji) {
      // Emoji already flagged by bit 4 are left untouched.
      if ((emoji.c & 4) > 0) {
         // Still returns true, so processing goes on past this emoji.
         return true;
      } else {
         // The span holder is created only once per instance. Later calls reuse it even if a
         // different sequence is passed.
         if ((x_2)this.primary == null) {
            Spannable spannable;
            if (sequence instanceof Spannable) {
               spannable = (Spannable)sequence;
            } else {
               // A sequence that is not spannable is copied, so spans can be attached without
               // changing the caller's text.
               spannable = new SpannableString(sequence);
            }

            this.primary = new x_2(spannable);
         }

         u_2 metadata = new u_2(emoji);
         ((x_2)this.primary).setSpan(metadata, start, end, 33);
         // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Returns true on both paths.
         return true;
      }
   }

   public void reset() {
      // After this, any method that casts a slot sees null.
      this.primary = null;
      this.secondary = null;
   }

   @Override
   public void destroy(Object playerView) {
      // Releases the player but, unlike onPlayerDetachedFromWindow, leaves it set on the view.
      E0_2 player = ((I_2) playerView).getPlayer();
      if (player == null) return;
      G_2 exoPlayer = (G_2) player;
      exoPlayer.L((PlayerEventListener)this.secondary);
      exoPlayer.K();
   }

   public void parseSampleHeader(long timeUs, R2.u_2 buffer) {
      // Returns without reading anything when a() reports fewer than 9 bytes.
      if (buffer.a() >= 9) {
         int providerCode = buffer.h();
         int userIdentifier = buffer.h();
         int dataType = buffer.v();
         // Only this exact triple of values passes the sample to the caption outputs in secondary;
         // any other header is read and then dropped.
         if (providerCode == 434 && userIdentifier == 1195456820 && dataType == 3) {
            K0.b_2.g(timeUs, buffer, (W1.w_2[])this.secondary);
         }

      }
   }

   @Override
   public C0_2 f(View v, C0_2 insets) {
      // secondary holds the view's starting padding, so each pass adds insets to the original
      // values instead of adding to padding it set before.
      S2.h_2 initialPadding = (S2.h_2) this.secondary;
      int initialStart = initialPadding.a;
      N.k_2 callback = (N.k_2) this.primary;
      A0_2 insetsImpl = insets.a;
      H.f systemBars = insetsImpl.f(7);
      H.f gestureInsets = insetsImpl.f(32);
      BottomSheetBehavior behavior = (BottomSheetBehavior) callback.b;
      // Stores the top value of the first inset set on the behavior before any padding is worked
      // out.
      behavior.w = systemBars.b;
      boolean isRtl = l3.k_2.e(v);
      int paddingBottom = v.getPaddingBottom();
      int paddingLeft = v.getPaddingLeft();
      int paddingRight = v.getPaddingRight();
      boolean bottomInsetPadding = behavior.o;
      if (bottomInsetPadding) {
         // The bottom padding becomes the inset value plus the starting bottom padding, for
         // example 48 + 16 = 64.
         behavior.v = insets.a();
         paddingBottom = behavior.v + initialPadding.c;
      }

      int initialEnd = initialPadding.b;
      if (behavior.p) {
         // Uses the starting start padding in left-to-right layouts and the starting end padding
         // in right-to-left ones. Example: start 16 with a left inset of 24 gives a left padding
         // of 40.
         paddingLeft = (isRtl ? initialEnd : initialStart) + systemBars.a;
      }

      if (behavior.q) {
         paddingRight = (!isRtl ? initialEnd : initialStart) + systemBars.c;
      }

      // Assumes the view's layout params are margin params; other types make this cast throw.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
      boolean marginsChanged = false;
      if (behavior.s && layoutParams.leftMargin != systemBars.a) {
         layoutParams.leftMargin = systemBars.a;
         marginsChanged = true;
      }

      if (behavior.t && layoutParams.rightMargin != systemBars.c) {
         layoutParams.rightMargin = systemBars.c;
         marginsChanged = true;
      }

      if (behavior.u && layoutParams.topMargin != systemBars.b) {
         layoutParams.topMargin = systemBars.b;
         marginsChanged = true;
      }

      // Layout params are set again only when a margin really changed, which avoids needless
      // layout passes.
      if (marginsChanged) {
         v.setLayoutParams(layoutParams);
      }

      // Top padding is kept as it is; only the left, right and bottom padding follow the insets.
      v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom);
      boolean gesturePadding = callback.a;
      if (gesturePadding) {
         behavior.m = gestureInsets.d;
      }

      if (bottomInsetPadding || gesturePadding) {
         // The behavior is told to update only when a value it tracks may have changed.
         behavior.I();
      }

      // Returns the same insets object, so the views below still get these insets.
      return insets;
   }

   @Override
   public D_2 k(i2.h_2 bufferUtil) throws IOException {
      // The codec is created from the name taken from bufferUtil.a.a.
      String codecName = bufferUtil.a.a;
      MediaCodec codec = null;
      D_2 adapter = null;
      try {
         R2.a_2.c("createCodec:" + codecName);
         codec = MediaCodec.createByCodecName(codecName);
         // The callback and queueing threads come from the suppliers set up by the kind-13
         // constructor.
         HandlerThread callbackThread = (HandlerThread)((B3.m_2) this.primary).get();
         HandlerThread queueingThread = (HandlerThread)((B3.m_2) this.secondary).get();
         D_2 created = new D_2();
         created.p = codec;
         created.q = new i2.e_2(callbackThread);
         created.r = new i2.d_2(codec, queueingThread);
         created.a = false;
         created.c = 0;
         adapter = created;
         R2.a_2.w();
         // If this configuration step throws, adapter is already set, so the catch block releases
         // the whole adapter and not just the codec.
         D_2.d(adapter, bufferUtil.b, bufferUtil.d, bufferUtil.e);
         return adapter;
      } catch (Exception e) {
         // Release whatever was created before the failure.
         if (adapter == null) {
            // If createByCodecName itself threw, codec is still null and nothing needs releasing.
            if (codec != null) {
               codec.release();
            }
         } else {
            adapter.release();
         }
         // The original exception is rethrown after cleanup, so callers still see the failure.
         throw e;
      }
   }

   public void createCaptionTracks(W1.m_2 output, E_2 idGenerator) {
      // Formats and output slots are paired by index, and the loop runs over the array whose size
      // was fixed at construction.
      for(int index = 0; index < ((W1.w_2[])this.secondary).length; ++index) {
         idGenerator.a();
         idGenerator.b();
         // Each track is created with the id just produced and type 3.
         W1.w_2 track = output.B(idGenerator.d, 3);
         Q_2 format = (Q_2) ((List) this.primary).get(index);
         String mimeType = format.x;
         boolean validMimeType;
         // Only the CEA-608 and CEA-708 mime types pass this check; the result goes to the check
         // call below along with the message.
         if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType)) {
            validMimeType = false;
         } else {
            validMimeType = true;
         }

         StringBuilder message = new StringBuilder();
         message.append("Invalid closed caption mime type provided: ");
         message.append(mimeType);
         R2.a_2.g(message.toString(), validMimeType);
         P_2 builder = new P_2();
         idGenerator.b();
         // The new format takes the generated id and copies only the mime type plus the p, c, P
         // and z fields from the given format.
         builder.a = idGenerator.e;
         builder.k = mimeType;
         builder.d = format.p;
         builder.c = format.c;
         builder.C = format.P;
         builder.m = format.z;
         track.c(new Q_2(builder));
         ((W1.w_2[])this.secondary)[index] = track;
      }

   }

   public ArrayList buildEntryList(int entryAction) {
      s0.a_2.z(entryAction, "entryAction");
      ArrayList entries = new ArrayList();
      // When the action matches 3 the list stays empty. When it matches 2 the list holds
      // [alternate, default]. Any other action gives [default] only.
      if (u.e_2.b(entryAction, 3)) {
         return entries;
      } else {
         H4.a_2 alternate;
         if (u.e_2.b(entryAction, 2)) {
            alternate = this.getAlternateEntry();
         } else {
            alternate = null;
         }

         if (alternate != null) {
            entries.add(alternate);
         }

         entries.add(this.getDefaultEntry());
         return entries;
      }
   }

   @Override
   public boolean isPlaying(Object playerView) {
      E0_2 player = ((I_2) playerView).getPlayer();
      if (player == null) return false;
      G_2 exoPlayer = (G_2) ((K4.a_2) player);
      // Counts as playing only when B() returns 3, A() is true and u0.m is 0. W() runs before u0
      // is read.
      if (exoPlayer.B() == 3 && exoPlayer.A()) {
         exoPlayer.W();
         return exoPlayer.u0.m == 0;
      } else {
         return false;
      }
   }

   public H4.a_2 getDefaultEntry() {
      // Reads the tracker stored under the first key in the kind-2 constructor.
      Object entry = ((ConcurrentHashMap)this.primary).get(G4.a_2.a);
      D5.h_2.b(entry);
      return (H4.a_2) entry;
   }

   public H4.a_2 getAlternateEntry() {
      Object entry = ((ConcurrentHashMap)this.primary).get(G4.a_2.b);
      D5.h_2.b(entry);
      return (H4.a_2) entry;
   }

   /**
    * Lazily takes a snapshot of primary into an unmodifiable copy and caches it in secondary.
    * Changes made to primary afterwards are not seen until reset clears the cache.
    */
   public synchronized Map getUnmodifiableMap() {
      Object map = this.secondary;
      if (this.secondary == null) {
         map = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
         this.secondary = map;
      }

      return (Map) map;
   }

   public ArrayList queryTags(String workSpecId) {
      // DISTINCT means a tag appears only once, even if it is stored more than once.
      z0.j_2 query = z0.j_2.b(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
      if (workSpecId == null) {
         // A null id is bound as SQL NULL.
         query.l(1);
      } else {
         query.d(1, workSpecId);
      }

      WorkDatabase database = (WorkDatabase) this.primary;
      database.b();
      // Runs only after database.b().
      Cursor cursor = database.n(query, null);
      ArrayList tags;
      try {
         tags = new ArrayList(cursor.getCount());
         while (cursor.moveToNext()) {
            tags.add(cursor.isNull(0) ? null : cursor.getString(0));
         }
      } finally {
         // The cursor is closed and the query released even if reading rows throws.
         cursor.close();
         query.release();
      }

      return tags;
   }

   public void setState(V5.b_2 state) {
      B_2 liveData = (C_2)this.primary;
      boolean postPending;
      synchronized(liveData.a) {
         // The check and the store happen under one lock, so only the call that replaces the
         // sentinel B_2.k sees postPending as true.
         postPending = liveData.f == B_2.k;
         liveData.f = state;
      }

      // Only the first pending value schedules a post to the main thread.
      if (postPending) {
         m.b_2.C().D(liveData.j);
      }

      // States of type androidx.work.v_2 go to i, and states of type androidx.work.t_2 pass their
      // field a to j. Any other state only updates the live value.
      if (state instanceof androidx.work.v_2) {
         ((a1.j_2)this.secondary).i((androidx.work.v_2) state);
      } else if (state instanceof androidx.work.t_2) {
         androidx.work.t_2 failure = (androidx.work.t_2) state;
         ((a1.j_2)this.secondary).j(failure.a);
      }

   }

   @Override
   public View onCreateVideoPlayer(Context context) {
      I_2 playerView = new I_2(context);
      // The view starts without a player; one is attached in onPlayerAttachedToWindow.
      playerView.setUseController(true);
      return playerView;
   }

   @Override
   public void onPause(Object playerView) {
      E0_2 player = ((I_2) playerView).getPlayer();
      if (player == null) return;
      G_2 exoPlayer = (G_2) ((K4.a_2) player);
      exoPlayer.W();
      int playbackState = exoPlayer.B();
      // Applies the command that M.d gives for the current state with false, using reason 1.
      exoPlayer.T(exoPlayer.M.d(playbackState, false), 1, false);
   }

   @Override
   public void onPlayerAttachedToWindow(Object playerView) {
      I_2 view = (I_2) playerView;
      R1.q_2 builder = new R1.q_2(view.getContext());
      // This check before setting builder.t means each builder can build a player only once.
      R2.a_2.n(!builder.t);
      builder.t = true;
      G_2 exoPlayer = new G_2(builder);
      view.setPlayer(exoPlayer);
      PlayerEventListener listener = (PlayerEventListener) this.secondary;
      // Each attach makes a new player and registers the shared listener, and detach removes it
      // again.
      exoPlayer.x.a(listener);
   }

   @Override
   public void onPlayerDetachedFromWindow(Object playerView) {
      E0_2 player = ((I_2) playerView).getPlayer();
      if (player == null) return;
      G_2 exoPlayer = (G_2) player;
      exoPlayer.L((PlayerEventListener)this.secondary);
      exoPlayer.K();
      ((I_2) playerView).setPlayer(null);

   }

   @Override
   public void onResume(Object playerView) {
      E0_2 player = ((I_2) playerView).getPlayer();
      if (player == null) return;
      G_2 exoPlayer = (G_2) ((K4.a_2) player);
      exoPlayer.W();
      int playbackState = exoPlayer.B();
      int command = exoPlayer.M.d(playbackState, true);
      byte reason;
      if (command != 1) {
         // Command 1 gives reason 1, and any other command gives reason 2.
         reason = 2;
      } else {
         reason = 1;
      }

      exoPlayer.T(command, reason, true);
   }

   @Override
   public void onStarPlayer(Object playerView, LocalMedia media) {
      E0_2 player = ((I_2) playerView).getPlayer();
      if (player == null) return;
      String availablePath = media.getAvailablePath();

      d0_2 mediaItem;
      // Three cases: a content URI is parsed directly, a path with http is built in parts below,
      // and anything else is treated as a local file path.
      if (PictureMimeType.isContent(availablePath)) {
         mediaItem = d0_2.a(Uri.parse(availablePath));
      } else if (PictureMimeType.isHasHttp(availablePath)) {
         // Remote media: the item is assembled from its parts.
         T_2 clippingBuilder = new T_2();
         W_2 drmBuilder = new W_2();
         List streamKeys = Collections.emptyList();
         c0_2 subtitles = c0_2.q;
         b0_2 requestMetadata = b0_2.c;
         Uri uri;
         if (availablePath == null) {
            uri = null;
         } else {
            uri = Uri.parse(availablePath);
         }

         R2.a_2.n(drmBuilder.b == null || drmBuilder.a != null);
         a0 localConfiguration;
         if (uri != null) {
            localConfiguration = new a0(uri, null, drmBuilder.a != null ? new X_2(drmBuilder) : null, streamKeys, null, subtitles, null);
         } else {
            localConfiguration = null;
         }

         mediaItem = new d0_2("", new V_2(clippingBuilder), localConfiguration,
               new Z_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F,
               -3.4028235E38F), f0_2.U, requestMetadata);
      } else {
         mediaItem = d0_2.a(Uri.fromFile(new File(availablePath)));
      }

      boolean isLoopAutoPlay = SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay;
      int repeatMode = 0;
      if (isLoopAutoPlay) {
         // Repeat mode 2 when the selector config asks for looping, otherwise 0.
         repeatMode = 2;
      }

      G_2 exoPlayer = (G_2) player;
      exoPlayer.P(repeatMode);
      K4.a_2 playerApi = (K4.a_2) player;
      c0_2 items = C3.I_2.v(mediaItem);
      G_2 target = (G_2) playerApi;
      target.W();
      ArrayList sources = new ArrayList();

      // Turns each item into a source through target.C, keeping item order.
      for(int index = 0; index < items.p; ++index) {
         d0_2 item = (d0_2) items.get(index);
         sources.add(target.C.c(item));
      }

      target.W();
      target.z();
      target.v();
      ++target.T;
      ArrayList holders = target.A;
      if (!holders.isEmpty()) {
         // Drop all current entries and remove them from the shuffle order too.
         int size = holders.size();
         for(int index = size - 1; index >= 0; --index) {
            // Removing from the end avoids shifting the entries that are still to be removed.
            holders.remove(index);
         }

         t2.Z_2 shuffleOrder = target.Y;
         int[] shuffled = shuffleOrder.b;
         int[] remaining = new int[shuffled.length - size];
         int removed = 0;

         for(int index = 0; index < shuffled.length; ++index) {
            int value = shuffled[index];
            // Indices of removed entries are dropped and later ones move down by size. Example:
            // size 2 and order [2, 0, 1] gives [0].
            if (value >= 0 && value < size) {
               ++removed;
            } else {
               if (value >= 0) {
                  value -= size;
               }

               remaining[index - removed] = value;
            }
         }

         // The new order is seeded from the old order's generator.
         target.Y = new t2.Z_2(remaining, new Random(shuffleOrder.a.nextLong()));
      }

      ArrayList addedHolders = new ArrayList();

      for(int index = 0; index < sources.size(); ++index) {
         r0_2 holder = new r0_2((t2.a_2) sources.get(index), target.B);
         addedHolders.add(holder);
         // New entries go in at the front, at indices 0 to n-1, in source order.
         holders.add(index, new F_2(holder.b, holder.a.A));
      }

      // The shuffle order is extended by the number of sources just added.
      target.Y = target.Y.a(addedHolders.size());
      I0_2 timeline = new I0_2(holders, target.Y);
      boolean isEmpty = timeline.q();
      int windowCount = timeline.p;
      if (!isEmpty && -1 >= windowCount) {
         throw new N5.n_2();
      }

      int startIndex = timeline.a(target.S);
      x0_2 playbackInfo = target.G(target.u0, timeline, target.H(timeline, startIndex, -9223372036854775807L));
      int playbackState = playbackInfo.e;
      // A valid start index with a state other than 1 becomes 4 when the timeline is empty or the
      // index is past the last window, and 2 otherwise.
      if (startIndex != -1 && playbackState != 1) {
         if (timeline.q() || startIndex >= windowCount) {
            playbackState = 4;
         } else {
            playbackState = 2;
         }
      }

      x0_2 newPlaybackInfo = playbackInfo.f(playbackState);
      long startPositionMs = R2.D_2.L(-9223372036854775807L);
      t2.Z_2 currentShuffleOrder = target.Y;
      // Sends message 17 with the new holders, the shuffle order, the start index and the unset
      // start position, then passes on the updated info.
      target.w.t.a(17, new J_2(addedHolders, currentShuffleOrder, startIndex, startPositionMs)).b();
      target.U(newPlaybackInfo, 0, 1, false, !target.u0.b.a.equals(newPlaybackInfo.b.a) && !target.u0.a.q(), 4, target.w(newPlaybackInfo), -1, false);
      exoPlayer.J();
      target.W();
      // Starts playback with the same command and reason rules as onResume.
      int command = target.M.d(target.B(), true);
      byte reason;
      if (command != 1) {
         reason = 2;
      } else {
         reason = 1;
      }

      target.T(command, reason, true);
   }

   public void putEntry(Class modelClass, Class resourceClass, Class transcodeClass, List values) {
      // Writes are synchronized on the map itself, keyed by the triple of model, resource and
      // transcode classes.
      synchronized((s.b_2)this.secondary) {
         ((s.b_2)this.secondary).put(new A1.o(modelClass, resourceClass, transcodeClass), values);
      }
   }

   public void setShadowPadding(int left, int top, int right, int bottom) {
      r.a_2 host = (r.a_2) this.secondary;
      // The raw shadow padding is stored in host.p, then added to the content padding. Example:
      // left 4 with a content left of 8 gives 12.
      host.p.set(left, top, right, bottom);
      Rect contentPadding = host.c;
      r.a_2.a(host, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right, bottom + contentPadding.bottom);
   }

   @Override
   public void removePlayListener(OnPlayerListener listener) {
      CopyOnWriteArrayList listeners = (CopyOnWriteArrayList)this.primary;
      // A null listener clears every registered listener instead of removing one.
      if (listener != null) {
         listeners.remove(listener);
      } else {
         listeners.clear();
      }
   }

   @Override
   public Task then(Object settings) {
      Task task;
      // With null settings, a warning is logged and the returned task is already completed with
      // null, so the chain goes on without sending.
      if (settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
         task = Tasks.forResult(null);
      } else {
         T3.k_2 parent = (T3.k_2) this.secondary;
         Task sendTask = T3.m_2.a(parent.f);
         T3.m_2 controller = parent.f;
         String sessionId;
         // The session id is passed on only when parent.e is true; otherwise null is passed.
         if (parent.e) {
            sessionId = (String) this.primary;
         } else {
            sessionId = null;
         }

         // The returned task finishes only after both the send task and the second task finish.
         task = Tasks.whenAll(sendTask, controller.m.o(controller.e.a, sessionId));
      }

      return task;
   }

   @Override
   public String toString() {
      // Only kind 3 has a custom text; every other kind uses Object.toString().
      switch (this.kind) {
         case 3:
            return "OSOutcomeSourceBody{notificationIds=" + this.primary + ", inAppMessagesIds=" + this.secondary + '}';
         default:
            return super.toString();
      }
   }
}
