/*
 * Implements many callback interfaces in one class and picks behavior by the kind field, with
 * payload holding the object each kind works on. Most methods cast payload to the type their role
 * expects, so a handler must be built with the kind and payload that match the interface it is
 * called through. The int constructor creates scratch state for kinds 2, 8, 11, 15 and 28 and
 * otherwise a composite message-info source. Roles include ad and web-view callbacks, service
 * connection forwarding, ID3 tag peeking with a 10-byte scratch buffer, a sample stack in a deque,
 * renderer creation, SEI forwarding and running a database operation.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class MultiTypeHandler implements ServiceConnectionCallbacks, AsyncRequestHandler, DatabaseFunction,
        ServiceFailureListener, ResultCallback, SeiConsumer, ListenerCall, AdLoadListener, JsonStateProvider,
        TouchEventListener, AdStateListener {

    /**
     * Shared option set with every numeric argument zero and both flags false, built in the static
     * block below.
     */
    public static final OptionSet defaultOptions;
    /**
     * Used as the second message-info source when the reflective descriptor lookup in the int
     * constructor fails; static initialization sets it before any instance exists.
     */
    public static final BasicInfoSource fallbackProvider;
    /**
     * Created lazily by getInstance and null until then.
     */
    public static MultiTypeHandler instance;

    /**
     * Fixed at construction; every switch in the callbacks branches on it.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in whichever method the handler is called through, or a
     * ClassCastException follows.
     */
    public Object payload;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
        // Kind 8's 10-byte buffer is the scratch window for readId3Metadata, kind 11's deque backs
        // pushSample and peekEntry, and kind 28's two ints receive getViewRect's screen location.
        switch (kind) {
            case 2 -> this.payload = new AtomicInteger(0);
            case 8 -> this.payload = new ParsableBytes(10);
            case 11 -> this.payload = new ArrayDeque<>();
            case 15 -> this.payload = new WeakHashMap<>();
            case 28 -> this.payload = new int[2];
            default -> {
                // Reading the static field makes sure that class is initialized first.
                ProtoSchemas schemas = ProtoSchemas.INSTANCE;
                MessageInfoSource descriptorSource;
                try {
                    // Looked up by name so the class also works where that factory is absent; a
                    // missing class, a missing method or a failing call all fall back to
                    // fallbackProvider.
                    descriptorSource = (MessageInfoSource) Class
                            .forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", (Class<?>[]) null).invoke(null, (Object[]) null);
                } catch (Exception e) {
                    descriptorSource = fallbackProvider;
                }
                MessageInfoSource[] sources = {BasicInfoSource.generated, descriptorSource};
                CompositeInfoSource composite = new CompositeInfoSource();
                composite.sources = sources;
                this.payload = composite;
            }
        }
    }

    /**
     * Kind 17: wraps the component's context, executor, clock, logger and settings providers, plus
     * a ModuleProvider built from the module config with argument 22, in one ComponentFactory.
     */
    public MultiTypeHandler(AdComponent params) {
        kind = 17;
        ConfigModule moduleConfig = params.moduleConfig;
        ModuleProvider moduleProvider = new ModuleProvider(moduleConfig, 22);

        ContextProvider contextSource = params.contextSource;
        ExecutorProvider executorSource = params.executorSource;
        LazyValue clockProvider = params.clockProvider;
        LazyValue loggerProvider = params.loggerProvider;
        LazyValue settingsProvider = params.settingsProvider;

        payload = new ComponentFactory(contextSource, executorSource, moduleProvider, clockProvider, loggerProvider, settingsProvider);
    }

    /**
     * Kind 13 keeps the session that onEvent tells when closed; a null session fails here rather
     * than at that later call.
     */
    public MultiTypeHandler(AdSession config) {
        kind = 13;
        Objects.requireNonNull(config);
        payload = config;
    }

    /**
     * Kind 14 keeps only the callbacks that onLoadFailed reports to.
     */
    public MultiTypeHandler(AdLoaderSpec mode, AdLoadCallback callbacks) {
        kind = 14;
        payload = callbacks;
    }

    /**
     * Leaves payload null; getInstance uses this form for kind 0.
     */
    public MultiTypeHandler(int kind, boolean debuggable) {
        this.kind = kind;
    }

    public MultiTypeHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    static {
        defaultOptions = new OptionSet(0, 0, 0, false, false);
        fallbackProvider = new BasicInfoSource(1);
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized MultiTypeHandler getInstance() {
        if (instance == null) {
            instance = new MultiTypeHandler(0, false);
        }
        return instance;
    }

    private final void ignoreError(Throwable throwable) {}

    @Override
    public void onFailure(Throwable error) {
        // Kind 7 reports a web-view setup failure and may retry it; kind 21 reports only when its
        // flag is on; any other kind ignores the error.
        switch (kind) {
            case 7 -> {
                AdsServices.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
                SignalGenerator generator = (SignalGenerator) payload;

                // The ping carries the failure message and the attempt count read before the
                // increment below.
                Pair[] query = {
                        new Pair<>("sgf_reason", error.getMessage()),
                        new Pair<>("se", "query_g"),
                        new Pair<>("ad_format", "BANNER"),
                        new Pair<>("rtype", Integer.toString(6)),
                        new Pair<>("scar", "true"),
                        new Pair<>("sgi_rn", Integer.toString(generator.initAttempts.get()))
                };
                Pings.send(generator.pingTarget, "sgf", query);

                AdLog.error("Failed to initialize webview for loading SDKCore. ", error);

                Flag key = Flags.webViewInitPingEnabled;
                FlagConfig options = FlagConfig.instance;
                // Retries only while the flag is on and no earlier success has marked the web view
                // ready.
                if ((Boolean) options.values.get(key) && !generator.webViewReady.get()) {
                    // getAndIncrement returns the count before adding one: with a limit of 3,
                    // failures seen at counts 0, 1 and 2 retry, and the one at count 3 stops.
                    int count = generator.initAttempts.getAndIncrement();
                    Flag limitKey = Flags.webViewInitMaxRetries;

                    if (count < (Integer) options.values.get(limitKey)) {
                        generator.initializeWebView();
                    }
                }
            }
            case 21 -> {
                Flag key = Flags.omidNativeDisplayEnabled;
                FlagConfig options = FlagConfig.instance;
                if ((Boolean) options.values.get(key)) {
                    AdsServices.instance.errorReporter.reportSampled("omid native display exp", error);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(LoadError data) {
        // Converts the load error to error info for the callbacks; a RemoteException from them is
        // logged and not rethrown.
        try {
            ((AdLoadCallback) payload).onAdFailedToLoad(data.toErrorInfo());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public void onSuspended(int index) {
        ((ConnectionDelegate) payload).onSuspended(index);
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status) {
        // Clears the service and client references under the lock, then wakes every thread waiting
        // on that lock so it can observe the lost connection.
        CacheConnection guard = (CacheConnection) payload;
        synchronized (guard.lock) {
            guard.service = null;
            if (guard.client != null) {
                guard.client = null;
            }
            guard.lock.notifyAll();
        }
    }

    @Override
    public void onEvent() {
        // Kind 13 signals closing, kind 22 records a media-view click, and any other kind clears
        // the tracked ad.
        switch (kind) {
            case 13 -> {
                AdSession config = (AdSession) payload;
                config.listener.onClosed();
            }
            case 22 -> {
                NativeAdViewHolder view = (NativeAdViewHolder) payload;
                NativeAdController media = view.controller;
                // With no controller the click is dropped; the click is recorded while holding the
                // controller's monitor.
                if (media != null) {
                    synchronized (media) {
                        media.tracker.recordClick("_videoMediaView");
                    }
                }
            }
            default -> {
                AdLoadTracker holder = (AdLoadTracker) payload;
                // Clears under the same holder monitor that onLoaded holds while setting and
                // activating the ad, so a clear cannot land between those steps.
                synchronized (holder) {
                    holder.loadedAd = null;
                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void onConnected() {
        ((ConnectionDelegate) payload).onConnected();
    }

    @Override
    public ListenableFuture handleRequest(RequestParcel request) {
        ServiceHolder holder = (ServiceHolder) payload;
        LazyService service = (LazyService) holder.service;
        RequestService client = (RequestService) service.get();
        // Resolves the lazy service on every call; Binder.getCallingUid gives the sender's uid
        // while handling an incoming binder transaction and this process's own uid otherwise.
        return client.handleRequest(request, Binder.getCallingUid());
    }

    @Override
    public JSONObject getStateJson() {
        return null;
    }

    public JSONObject getViewRect(View view) {
        // A null view yields an all-zero rectangle without touching the scratch array.
        if (view == null) {
            return ViewJson.rect(0, 0, 0, 0);
        }

        // The payload array is reused as output for getLocationOnScreen, so each call overwrites
        // it; e.g. a 100 by 40 view at screen x 10, y 200 gives rect(10, 200, 100, 40).
        int[] location = (int[]) payload;
        int width = view.getWidth();
        int height = view.getHeight();

        view.getLocationOnScreen(location);
        return ViewJson.rect(location[0], location[1], width, height);
    }

    @Override
    public void onSuccess(Object event) {
        switch (kind) {
            case 7 -> {
                WebViewLoadResult loaded = (WebViewLoadResult) event;
                AdLog.debug("Initialized webview successfully for SDKCore.");

                Flag key = Flags.webViewInitPingEnabled;
                // Both the success ping and the ready mark depend on this flag; with it off
                // webViewReady is never set here.
                if ((Boolean) FlagConfig.instance.values.get(key)) {
                    SignalGenerator generator = (SignalGenerator) payload;
                    Pair[] query = {
                            new Pair<>("se", "query_g"),
                            new Pair<>("ad_format", "BANNER"),
                            new Pair<>("rtype", Integer.toString(6)),
                            new Pair<>("scar", "true"),
                            new Pair<>("sgi_rn", Integer.toString(generator.initAttempts.get()))
                    };
                    Pings.send(generator.pingTarget, "sgs", query);
                    generator.webViewReady.set(true);
                }
            }
            case 21 -> {
                NativeAdController media = (NativeAdController) payload;
                NativeAdState resourceState = media.state;
                OmidResource source = (OmidResource) event;
                // The resource is stored and the pending future read under the state's monitor,
                // but the session is created outside it.
                synchronized (resourceState) {
                    resourceState.omidResource = source;
                }

                NativeAdState futureState = media.state;
                ResultFuture future;
                synchronized (futureState) {
                    future = futureState.sessionFuture;
                }

                OmidSession session = media.createOmidSession("Google", true);
                // A created session completes the future; no session cancels it without
                // interrupting; no future means nothing is signalled.
                if (session != null && future != null) {
                    future.set(session);
                } else if (future != null) {
                    future.cancel(false);
                }
            }
            default -> {
                PlayerStatus player = (PlayerStatus) event;
                // The player is marked prepared before the host listener is told, so the listener
                // sees the prepared state.
                player.prepared = true;
                PlayerHost host = (PlayerHost) payload;
                host.listener.notifyReady();
            }
        }
    }

    /**
     * Peeks over consecutive ID3 tags at the start of input, decoding only the first one that
     * parses and stepping over the bodies of the rest, then leaves the peek position totalRead
     * bytes in and returns the decoded metadata or null. The scan ends at end of input, at a valid
     * frame header, on a tag longer than the known input, or after the window slides more than
     * maxMetadataSize bytes without a match.
     */
    public MetadataList readId3Metadata(MediaInput input, FrameFilter decoderInput, int maxMetadataSize) throws IOException {
        ParsableBytes header = (ParsableBytes) payload;
        int totalRead = 0;
        MetadataList metadata = null;

        // Each outer pass looks for another tag at the current peek position; i counts how far the
        // 10-byte window has slid.
        while (true) {
            int i = 0;

            while (true) {
                // offset is where the window starts inside the scratch array and cycles through 0
                // to 9.
                int offset = i % 10;

                if (offset == 0) {
                    // At i equal to 10, 20 and so on the window has reached bytes 9 to 18; after
                    // the copy the new byte lands at index 9, giving a window of bytes 0 to 9
                    // again.
                    if (i != 0) {
                        // Slide the scratch window so the next byte can be appended.
                        System.arraycopy(header.data, 10, header.data, 0, 9);
                    }
                    offset = 0;
                }

                // The first pass reads a whole 10-byte header, later passes one more byte.
                int headerBytesToRead = (i == 0) ? 10 : 1;
                // headerLen is the window's exclusive end; e.g. i = 3 gives offset 3, headerLen
                // 13, and one new byte read into index 12.
                int headerLen = offset + 10;

                try {
                    byte[] buf = header.data;
                    input.peekFully(buf, headerLen - headerBytesToRead, headerBytesToRead);
                } catch (EOFException eof) {
                    // Running out of input ends the scan with the peek position set just after the
                    // tags already consumed.
                    input.resetPeekPosition();
                    input.advancePeekPosition(totalRead);
                    return metadata;
                }

                header.setPosition(offset);
                header.setLimit(headerLen);

                // Three bytes are needed for the identifier; when short, the position and limit
                // are reported and null is returned, dropping any metadata already decoded.
                if (header.bytesLeft() < 3) {
                    int current = header.position;
                    int limit = header.limit;
                    int capacity = String.valueOf(current).length() + 17 + String.valueOf(limit).length();
                    Errors.report(TextUtil.joinPair(new StringBuilder(capacity), "position=", current, ", limit=", limit));
                    return null;
                }

                int tag = header.readUnsignedInt24();
                // Rewinds so both the tag branch and the frame-header check below start at the
                // window's first byte.
                header.position -= 3;

                if (tag == 4801587) {
                    header.skipBytes(3);
                    int major = header.readUnsignedByte();
                    // Only versions 2 to 4 count as a tag start; any other version falls through
                    // and the window keeps sliding.
                    if (major >= 2 && major <= 4) {
                        header.setPosition(offset);
                        int tagStart = header.position;
                        // Steps over identifier, version, revision and flags, six bytes in all, to
                        // reach the synchsafe size.
                        header.skipBytes(6);

                        int bodyLength = header.readSynchSafeInt();
                        // The size field excludes the 10-byte header; e.g. a body length of 1000
                        // gives tagLength 1010.
                        int tagLength = bodyLength + 10;
                        // When the input length is known and the body would run past it, the tag
                        // is skipped and the scan ends with what was found so far.
                        if (input.getLength() != -1L && input.getPeekPosition() + bodyLength > input.getLength()) {
                            String log = "Skipping ID3 tag with tagLength=" + tagLength + " greater than input length=" + input.getLength();
                            MediaLog.warn("Id3Peeker", log);
                            input.resetPeekPosition();
                            input.advancePeekPosition(totalRead);
                            return metadata;
                        }

                        decode:
                        {
                            // Only the first tag that decodes is kept; a failed decode leaves
                            // metadata null, so the next tag found is tried instead.
                            if (metadata == null) {
                                byte[] tagData = new byte[tagLength];
                                // tagData holds the 10 header bytes from the window followed by
                                // the body peeked from input.
                                System.arraycopy(header.data, tagStart, tagData, 0, 10);
                                input.peekFully(tagData, 10, bodyLength);

                                ArrayList<TagFrame> frames = new ArrayList<>();
                                ParsableBytes buffer = new ParsableBytes(tagLength, tagData);

                                TagHeader tagHeader = null;
                                parseHeader:
                                {
                                    if (buffer.bytesLeft() < 10) {
                                        MediaLog.warn("Id3Decoder", "Data too short to be an ID3 tag");
                                        tagHeader = null;
                                    } else {
                                        int ident = buffer.readUnsignedInt24();
                                        if (ident == 4801587) {
                                            int majorVersion = buffer.readUnsignedByte();
                                            if (majorVersion >= 2 && majorVersion <= 4) {
                                                buffer.skipBytes(1);
                                                int flags = buffer.readUnsignedByte();
                                                int size = buffer.readSynchSafeInt();

                                                if (majorVersion == 2) {
                                                    // For version 2 this flag means compression, which
                                                    // has no defined scheme, so the whole tag is
                                                    // rejected.
                                                    if ((flags & 0x40) != 0) {
                                                        MediaLog.warn("Id3Decoder", "Skipped ID3 tag with majorVersion=2 and undefined compression scheme");
                                                        tagHeader = null;
                                                        break parseHeader;
                                                    }
                                                } else if (majorVersion == 3) {
                                                    if ((flags & 0x40) != 0) {
                                                        // The version 3 extended header size excludes its
                                                        // own 4-byte field, so both come off; e.g. extSize 6
                                                        // skips 6 bytes and lowers size by 10.
                                                        int extSize = buffer.readInt();
                                                        buffer.skipBytes(extSize);
                                                        size -= extSize + 4;
                                                    }
                                                } else if (majorVersion == 4) {
                                                    if ((flags & 0x40) != 0) {
                                                        // The version 4 size is synchsafe and includes the 4
                                                        // bytes just read; e.g. extSize 12 skips 8 more and
                                                        // lowers size by 12.
                                                        int extSize = buffer.readSynchSafeInt();
                                                        buffer.skipBytes(extSize - 4);
                                                        size -= extSize;
                                                    }
                                                    if ((flags & 0x10) != 0) {
                                                        // This flag marks a 10-byte footer, which is not
                                                        // frame data.
                                                        size -= 10;
                                                    }
                                                }

                                                // Tag-wide unsynchronization is honored only for
                                                // versions 2 and 3; for version 4 it stays false
                                                // here.
                                                boolean unsynchronized = majorVersion < 4 && (flags & 0x80) != 0;
                                                tagHeader = new TagHeader(majorVersion, unsynchronized, size);
                                            } else {
                                                TextUtil.appendAndWarn(new StringBuilder(String.valueOf(majorVersion).length() + 46),
                                                        "Skipped ID3 tag with unsupported majorVersion=", majorVersion, "Id3Decoder");
                                                tagHeader = null;
                                            }
                                        } else {
                                            String err = String.format("%06X", ident);
                                            MediaLog.warn("Id3Decoder", "Unexpected first three bytes of ID3 tag header: 0x".concat(err));
                                            tagHeader = null;
                                        }
                                    }
                                }

                                if (tagHeader != null) {
                                    int majorVersion = tagHeader.majorVersion;
                                    int dataStart = buffer.position;
                                    // idSize is the frame header length, 6 bytes for version 2 and
                                    // 10 otherwise; frames are decoded while at least that many
                                    // bytes remain.
                                    int idSize = (majorVersion == 2) ? 6 : 10;
                                    int frameSize = tagHeader.framesSize;

                                    if (tagHeader.unsynchronized) {
                                        // Removing unsynchronization shrinks the data, so the
                                        // returned size replaces the declared one before the limit
                                        // is set.
                                        frameSize = Id3Frames.removeUnsynchronization(frameSize, buffer);
                                    }
                                    buffer.setLimit(dataStart + frameSize);

                                    boolean extended;
                                    // A version 4 tag that fails the first check is checked again
                                    // with the alternate rule, and passing it sets extended for
                                    // frame decoding; any other failure leaves metadata null.
                                    if (!Id3Frames.validateFrames(buffer, majorVersion, idSize, false)) {
                                        if (majorVersion != 4 || !Id3Frames.validateFrames(buffer, 4, idSize, true)) {
                                            TextUtil.appendAndWarn(new StringBuilder(String.valueOf(majorVersion).length() + 45),
                                                    "Failed to validate ID3 tag with majorVersion=", majorVersion, "Id3Decoder");
                                            metadata = null;
                                            break decode;
                                        }
                                        extended = true;
                                    } else {
                                        extended = false;
                                    }

                                    // Frames that decode to null are dropped; the loop relies on
                                    // decodeFrame advancing the buffer on each call.
                                    while (buffer.bytesLeft() >= idSize) {
                                        TagFrame frame = Id3Frames.decodeFrame(majorVersion, buffer, extended, decoderInput);
                                        if (frame != null) {
                                            frames.add(frame);
                                        }
                                    }

                                    metadata = new MetadataList(frames);
                                } else {
                                    metadata = null;
                                }
                            } else {
                                // Tags after the first decoded one are only stepped over so the
                                // scan can look behind them.
                                input.advancePeekPosition(bodyLength);
                            }
                        }

                        // totalRead is where the peek position is left when the scan ends; the
                        // break restarts the window at i = 0 for the next tag.
                        totalRead += tagLength;
                        break;
                    }
                } else if (MediaParsing.frameSize(header.readFrameHeader()) != -1) {
                    input.resetPeekPosition();
                    input.advancePeekPosition(totalRead);
                    return metadata;
                }

                if (i == 0) {
                    // After the first full 10-byte read the scratch is reset with size 20, giving
                    // the window room to slide.
                    header.reset(20);
                }

                i++;
                // Gives up after the window has slid more than maxMetadataSize bytes without
                // finding a tag or frame header.
                if (i > maxMetadataSize) {
                    input.resetPeekPosition();
                    input.advancePeekPosition(totalRead);
                    return metadata;
                }
            }
        }
    }

    /**
     * push adds to the front of the deque, so peekEntry later returns the newest sample; anything
     * thrown, including the limit exception, leaves unchanged through sneakyThrow.
     */
    public void pushSample(long timestamp, long duration, long waitingDuration) {
        try {
            // The stack depth limit is derived from these values.
            int[] codes = {
                    1857962504, 67802545, 822753858, 1178641841,
                    1658857550, -1514359837, 393474692, 1520223205, 452867621
            };

            int limit = codes[0];
            int offset = codes[1];
            int count = codes[2];
            int delta = codes[3];
            int range = codes[4];
            int scale = codes[5];
            int expected = codes[6];
            int tolerance = codes[7];

            int threshold = codes[8];

            int maskA = ~limit & offset;
            int maskB = limit & delta;

            int window = ConstantDecoder.decode(maskA | count, maskB | range, scale, expected);
            int capped = tolerance % threshold;
            int maxDepth = window ^ capped;

            SampleEntry entry = new SampleEntry(timestamp, duration, waitingDuration);
            ArrayDeque<SampleEntry> queue = (ArrayDeque<SampleEntry>) payload;

            // The limit is checked before the push, so at the limit the new entry is never added.
            if (queue.size() >= maxDepth) {
                throw new SampleLimitException();
            }

            queue.push(entry);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds one video and one audio renderer from the payload config's context and the given
     * handler and listeners, returned video first; each builder is checked unused and then marked
     * built, so a second build from it fails the check.
     */
    public MediaRenderer[] createRenderers(Handler handler, PlaybackEventListener audioListener, PlaybackEventListener videoListener) {
        RendererConfig params = (RendererConfig) payload;
        CodecSelector codecSelector = CodecSelector.DEFAULT;

        Context context = params.context;
        VideoSinkBuilder factory = new VideoSinkBuilder(context);

        StateChecks.check(!factory.built);
        factory.built = true;

        if (factory.effects == null) {
            // With no effects supplied, the sink builder gets an empty effect list rather than
            // null.
            Effect[] effects = new Effect[0];
            factory.effects = new EffectList(effects);
        }

        VideoGraphFactory graphFactory = factory.graphFactory;
        FrameReleaseTimer frameTimer = factory.frameTimer;

        // Without a supplied graph factory, a missing frame timer and clock get defaults and a
        // factory is built; a supplied factory requires both to be unset.
        if (graphFactory == null) {
            if (frameTimer == null) {
                factory.frameTimer = new FrameReleaseTimer(context);
            }

            if (factory.clock == null) {
                factory.clock = Clocks.SYSTEM;
            }

            GraphFactoryConfig config = new GraphFactoryConfig(context);
            // The default processor is chosen only when there is no context.
            FrameProcessor processor = (context != null ? null : factory.defaultProcessor);

            Context cfgContext = config.context;
            if (cfgContext == null) {
                config.processor = processor;
            }

            config.frameTimer = factory.frameTimer;
            if (config.frameTimer == null) {
                config.frameTimer = new FrameReleaseTimer(cfgContext);
            }

            factory.graphFactory = new VideoGraphFactory(config);
        } else {
            StateChecks.check(frameTimer == null);
            StateChecks.check(factory.clock == null);
        }

        VideoSinkProvider sinkProvider = new VideoSinkProvider(factory);

        CodecAdapterFactory adapterFactory = new CodecAdapterFactory(context);
        VideoRenderer videoRenderer = new VideoRenderer(context, adapterFactory, handler, videoListener, sinkProvider);

        AudioRendererBuilder audioFactory = new AudioRendererBuilder();
        audioFactory.context = context;
        audioFactory.codecSelector = CodecSelector.DEFAULT;
        audioFactory.adapterFactory = new CodecAdapterFactory(context);

        audioFactory.codecSelector = codecSelector;
        audioFactory.eventHandler = handler;
        audioFactory.eventListener = audioListener;

        StateChecks.check(!audioFactory.built);
        // The event handler and listener must be both set or both null; one without the other
        // fails the check.
        boolean valid = (audioFactory.eventHandler != null || audioFactory.eventListener == null) &&
                (audioFactory.eventHandler == null || audioFactory.eventListener != null);
        StateChecks.check(valid);

        audioFactory.built = true;
        AudioRenderer audioRenderer = new AudioRenderer(audioFactory);

        return new MediaRenderer[] { videoRenderer, audioRenderer };
    }

    @Override
    public JSONObject getMetadataJson() {
        return null;
    }

    @Override
    public void onLoaded(AdContent content) {
        // Setting the ad, optionally wiring the listener and activating all happen under the
        // holder monitor that onEvent's default branch also takes.
        AdLoadTracker holder = (AdLoadTracker) payload;
        LoadedAd loadedAd = (LoadedAd) content;

        synchronized (holder) {
            holder.loadedAd = loadedAd;

            Flag key = Flags.linkAdListenerEnabled;
            if ((Boolean) FlagConfig.instance.values.get(key)) {
                loadedAd.eventHub.listener = holder.adListener;
            }

            holder.loadedAd.activate();
        }
    }

    /**
     * Returns the newest sample without removing it; an empty deque throws the exception supplied
     * by SampleErrors.EMPTY.
     */
    public SampleEntry peekEntry() {
        return Optional.ofNullable(((ArrayDeque<SampleEntry>) payload).peek())
                .orElseThrow(SampleErrors.EMPTY);
    }

    @Override
    public void dispatch(Object listener) {
        switch (kind) {
            // Kinds 16, 18, 19 and 20 pass payload straight to the listener. Any other kind expects
            // a ResultHolder and delivers its result.
            case 16 -> ((EventListener) listener).onEvent((VisibilityEvent) payload);
            case 18 -> {
                MetadataListener consumer = (MetadataListener) listener;
                consumer.onMetadata((AdMetadata) payload);
            }
            case 19 -> {
                ContentLoadListener consumer = (ContentLoadListener) listener;
                consumer.onLoaded((AdContent) payload);
            }
            case 20 -> {
                ErrorListener consumer = (ErrorListener) listener;
                consumer.onError((AdErrorInfo) payload);
            }
            default -> {
                ResultListener consumer = (ResultListener) listener;
                ResultHolder holder = (ResultHolder) payload;
                ResultRequest source = (ResultRequest) holder.request;
                consumer.onResult(holder.result);
            }
        }
    }

    @Override
    public void consume(long position, ParsableBytes data) {
        // Kind 9 sends SEI data to the stream reader's SEI outputs, any other kind to the reader
        // state's outputs, through the same MediaParsing routine.
        switch (kind) {
            case 9 -> {
                StreamReader config = (StreamReader) payload;
                MediaParsing.consumeSei(position, data, config.seiOutputs);
            }
            default -> {
                SeiReaderState config = (SeiReaderState) payload;
                SampleOutput[] outputs = config.outputs;
                MediaParsing.consumeSei(position, data, outputs);
            }
        }
    }

    @Override
    public Object apply(Object database) {
        // Runs the stored operation against the given database; callers always get null back.
        StoreOperation operation = (StoreOperation) payload;
        // The argument is the database the stored operation runs against.
        EventStore.execute((SQLiteDatabase) database, operation);
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
