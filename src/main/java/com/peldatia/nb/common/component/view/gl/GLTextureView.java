/*
 * Runs a Renderer on a private HandlerThread that owns the EGL display, context and window surface
 * made for this view's SurfaceTexture. The texture listener callbacks drive the life cycle.
 * Availability starts the thread and queues EGL setup plus the created and changed callbacks. Size
 * changes queue onSurfaceChanged, and destruction queues the renderer's teardown and then blocks
 * until the thread ends. Every GL call runs as a job posted to that one Handler, so its first-in,
 * first-out order keeps setup ahead of the first frame. The UI-thread setters and callbacks share
 * the handler, renderer, mode and paused flag with the GL thread.
 */
package com.peldatia.nb.common.component.view.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with OpenGL ES on its own thread, like GLSurfaceView. The GL thread
 * lives from the moment the surface texture is available until it is destroyed. With
 * RequestThread a frame is drawn on each requestRender (and on size changes); with
 * BackgroundThread frames are drawn continuously. While paused nothing is drawn.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Delay between continuous frames; 16 ms caps the loop near 62 frames per second, and draw
     * time adds to each interval.
     */
    private static final long CONTINUOUS_FRAME_INTERVAL_MS = 16;

    public enum GLESVersion {
        OpenGLES11(1),
        OpenGLES20(2);

        /**
         * Placed after EGL_CONTEXT_CLIENT_VERSION in the context attributes, so OpenGLES20 asks
         * EGL for a version 2 context.
         */
        private final int clientVersion;

        GLESVersion(int clientVersion) {
            this.clientVersion = clientVersion;
        }
    }

    public enum RenderingThreadType {
        /**
         * Draws frames continuously.
         */
        BackgroundThread,
        /**
         * Draws a frame only when requestRender is called.
         */
        RequestThread
    }

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        void onSurfaceDestroyed(GL10 gl);
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, GLESVersion glesVersion);
    }

    /**
     * Read only in initEgl, so a change made while a surface exists waits for the next surface.
     */
    private GLESVersion version = GLESVersion.OpenGLES20;
    /**
     * Read by drawFrameRunnable after each frame. Switching to RequestThread stops the loop at its
     * next run; switching to BackgroundThread starts it at the next requestRender.
     */
    private RenderingThreadType renderingThreadType = RenderingThreadType.BackgroundThread;
    private final EGLConfigChooser configChooser = new DefaultEGLConfigChooser();
    private Renderer renderer;

    private HandlerThread glThread;
    private Handler glHandler;
    /**
     * Written on the UI thread and read on the GL thread, hence volatile.
     */
    private volatile boolean paused;

    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private EGLConfig eglConfig;
    private GL10 gl;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * Must be set before the surface becomes available.
     */
    public void setVersion(GLESVersion version) {
        this.version = version;
    }

    public void setRenderingThreadType(RenderingThreadType renderingThreadType) {
        this.renderingThreadType = renderingThreadType;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public boolean hasRenderer() {
        return renderer != null;
    }

    /**
     * Asks for one frame to be drawn on the GL thread. Ignored while there is no surface.
     */
    public void requestRender() {
        Handler handler = glHandler;
        if (handler != null) {
            handler.post(drawFrameRunnable);
        }
    }

    public void onResume() {
        paused = false;
        // Draws a frame at once after resuming; in continuous mode the loop kept running while
        // paused, so this only adds one early frame.
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    private final Runnable drawFrameRunnable = new Runnable() {
        @Override
        public void run() {
            // With no surface (before initEgl or after releaseEgl) or no renderer, returns without
            // reposting, so the continuous loop stops here until the next requestRender.
            if (eglSurface == null || renderer == null) {
                return;
            }
            if (!paused) {
                renderer.onDrawFrame(gl);
                egl.eglSwapBuffers(eglDisplay, eglSurface);
            }
            // removeCallbacks drops any queued copy first, so extra requestRender calls cannot
            // start a second loop; while paused the loop keeps polling every 16 ms without
            // drawing.
            if (renderingThreadType == RenderingThreadType.BackgroundThread && glHandler != null) {
                glHandler.removeCallbacks(this);
                glHandler.postDelayed(this, CONTINUOUS_FRAME_INTERVAL_MS);
            }
        }
    };

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // A new thread each time the texture becomes available; the previous one was joined in
        // onSurfaceTextureDestroyed.
        glThread = new HandlerThread("GLTextureView");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                initEgl(surface);
                if (renderer != null) {
                    renderer.onSurfaceCreated(gl, eglConfig);
                    renderer.onSurfaceChanged(gl, width, height);
                }
            }
        });
        // Queued behind the setup job, so the first frame finds the surface and renderer ready.
        requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
        Handler handler = glHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The eglSurface check skips the callback when setup did not finish.
                if (renderer != null && eglSurface != null) {
                    renderer.onSurfaceChanged(gl, width, height);
                }
            }
        });
        // Queued after onSurfaceChanged, so the redraw uses the new size.
        requestRender();
    }

    /**
     * Tears the GL thread down, waiting until the renderer has released its GL objects.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        final HandlerThread thread = glThread;
        final Handler handler = glHandler;
        // Clearing the fields first makes later requestRender calls see no handler, and the
        // continuous loop stops reposting.
        glThread = null;
        glHandler = null;
        if (handler != null) {
            // Drops pending draws and the continuous loop so the teardown job runs next.
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null && eglSurface != null) {
                        renderer.onSurfaceDestroyed(gl);
                    }
                    releaseEgl();
                    // quit ends the looper after this job, which lets join return.
                    thread.quit();
                }
            });
            try {
                // Blocking here means the renderer has released its GL objects before true is
                // returned, and TextureView then releases the SurfaceTexture.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void initEgl(SurfaceTexture surface) {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        // The array receives the EGL major and minor version, which go unused.
        if (!egl.eglInitialize(eglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        eglConfig = configChooser.chooseConfig(egl, eglDisplay, version);
        // For OpenGLES20 this is EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE.
        int[] contextAttribs = {EGL_CONTEXT_CLIENT_VERSION, version.clientVersion, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(egl.eglGetError()));
        }
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surface, null);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(egl.eglGetError()));
        }
        // Binds the context to the GL thread, which every later GL job on it relies on.
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(egl.eglGetError()));
        }
        gl = (GL10) eglContext.getGL();
    }

    private void releaseEgl() {
        // If initEgl never ran, nothing was created and there is nothing to release.
        if (egl == null) {
            return;
        }
        // Unbinds the context before the surface and context are destroyed.
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        if (eglSurface != null) {
            egl.eglDestroySurface(eglDisplay, eglSurface);
        }
        if (eglContext != null) {
            egl.eglDestroyContext(eglDisplay, eglContext);
        }
        egl.eglTerminate(eglDisplay);
        eglSurface = null;
        eglContext = null;
        gl = null;
    }
}
