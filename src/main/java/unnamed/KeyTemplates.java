package unnamed;

public abstract class KeyTemplates {
  public static final nq3 gcmKeyTemplate128;
  public static final nq3 gcmKeyTemplate256;
  public static final jq3 ctrKeyTemplate128;
  public static final jq3 ctrKeyTemplate256;
  public static final fq3 hmacKeyTemplate256;
  public static final fq3 hmacKeyTemplate512;
  public static final ir3 streamingTemplate128;
  public static final ir3 streamingTemplate96;
  public static final ir3 streamingTemplate64;
  public static final ir3 defaultStreamingTemplate;

  static {
    // Each template is built in its own try block. A failure goes to gq0.o and leaves that field
    // null rather than failing class initialization, so readers must allow for null.
    nq3 gcmTemplate;
    try {
      p32 gcmBuilder = new p32(25);
      gcmBuilder.u();
      gcmBuilder.n(16);
      gcmBuilder.z();
      gcmBuilder.v = mq3.t;
      gcmTemplate = gcmBuilder.I();
    } catch (final Exception e) {
      gq0.o(e);
      gcmTemplate = null;
    }

    // The local is assigned on both paths of every try block, so no template inherits the previous
    // one's value. Paired templates differ only in the sizes passed to the builder.
    gcmKeyTemplate128 = gcmTemplate;
    try {
      p32 gcmBuilder = new p32(25);
      gcmBuilder.u();
      gcmBuilder.n(32);
      gcmBuilder.z();
      gcmBuilder.v = mq3.t;
      gcmTemplate = gcmBuilder.I();
    } catch (final Exception e) {
      gq0.o(e);
      gcmTemplate = null;
    }

    gcmKeyTemplate256 = gcmTemplate;
    jq3 ctrTemplate;
    try {
      ql0 ctrBuilder = new ql0(25);
      ctrBuilder.l(16);
      ctrBuilder.k(16);
      ctrBuilder.n();
      ctrBuilder.v = iq3.t;
      ctrTemplate = ctrBuilder.q();
    } catch (final Exception e) {
      gq0.o(e);
      ctrTemplate = null;
    }

    ctrKeyTemplate128 = ctrTemplate;
    try {
      ql0 ctrBuilder = new ql0(25);
      ctrBuilder.l(16);
      ctrBuilder.k(32);
      ctrBuilder.n();
      ctrBuilder.v = iq3.t;
      ctrTemplate = ctrBuilder.q();
    } catch (final Exception e) {
      gq0.o(e);
      ctrTemplate = null;
    }

    ctrKeyTemplate256 = ctrTemplate;
    fq3 hmacTemplate;
    try {
      df1 hmacBuilder = new df1(6);
      hmacBuilder.a(16);
      hmacBuilder.c(32);
      hmacBuilder.n(16);
      hmacBuilder.h(16);
      hmacBuilder.v = dq3.v;
      hmacBuilder.w = eq3.c;
      hmacTemplate = hmacBuilder.p();
    } catch (final Exception e) {
      gq0.o(e);
      hmacTemplate = null;
    }

    hmacKeyTemplate256 = hmacTemplate;
    try {
      df1 hmacBuilder = new df1(6);
      hmacBuilder.a(32);
      hmacBuilder.c(32);
      hmacBuilder.n(32);
      hmacBuilder.h(16);
      hmacBuilder.v = dq3.v;
      hmacBuilder.w = eq3.c;
      hmacTemplate = hmacBuilder.p();
    } catch (final Exception e) {
      gq0.o(e);
      hmacTemplate = null;
    }

    hmacKeyTemplate512 = hmacTemplate;
    ir3 streamingTemplate;
    try {
      streamingTemplate = ir3.b(eq3.f, 12);
    } catch (final Exception e) {
      gq0.o(e);
      streamingTemplate = null;
    }

    streamingTemplate128 = streamingTemplate;
    try {
      streamingTemplate = ir3.b(eq3.g, 12);
    } catch (final Exception e) {
      gq0.o(e);
      streamingTemplate = null;
    }

    streamingTemplate96 = streamingTemplate;
    try {
      streamingTemplate = ir3.b(eq3.g, 8);
    } catch (final Exception e) {
      gq0.o(e);
      streamingTemplate = null;
    }

    streamingTemplate64 = streamingTemplate;
    // This is the same object as streamingTemplate64, so it is null whenever that one is.
    defaultStreamingTemplate = streamingTemplate64;
  }
}
