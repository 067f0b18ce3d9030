/*
 * Displays the output of a Seles filter chain inside a child GLSurfaceView, acting as the final
 * input target of that chain. Upstream code hands it a locked framebuffer, an orientation and a
 * size through the setInput methods. newFrameReady then runs every task queued with runOnDraw and
 * draws the framebuffer's texture over the whole surface with a pass-through shader. After drawing
 * it releases the framebuffer. GL work requested from other threads, such as shader setup, vertex
 * updates and pixel capture, waits in the queue until a frame arrives with an input framebuffer
 * set. The quad's size comes from the fill mode, the laid-out view size and the rotated input
 * size. The texture coordinates are picked from the orientation on every frame.
 */
package org.lasque.tusdk.core.seles.output;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.SelesEGLContextFactory;
import org.lasque.tusdk.core.seles.SelesFramebuffer;
import org.lasque.tusdk.core.seles.SelesGLProgram;
import org.lasque.tusdk.core.seles.filters.SelesFilter;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.RectHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.view.TuSdkViewInterface;

/**
 * Seles 渲染视图
 *
 * SelesView 类在内部的 GLSurfaceView 上显示输入帧缓冲中正在处理的像素。
 */
public class SelesView extends FrameLayout implements SelesContext.SelesInput, SelesViewInterface, TuSdkViewInterface
{
    /**
     * Each table holds four (s,t) pairs matched in order to the corners of vertexCoordinates
     * (bottom-left, bottom-right, top-left, top-right), so choosing a table decides which texel
     * lands on each screen corner; Up pairs the bottom-left corner with t = 1.
     */
    private static final float[] upTextureCoordinates = new float[] {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private static final float[] rightTextureCoordinates = new float[] {
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
    };

    private static final float[] leftTextureCoordinates = new float[] {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    private static final float[] downMirroredTextureCoordinates = new float[] {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private static final float[] upMirroredTextureCoordinates = new float[] {
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f,
    };

    private static final float[] rightMirroredTextureCoordinates = new float[] {
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            0.0f, 1.0f,
    };

    private static final float[] leftMirroredTextureCoordinates = new float[] {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    private static final float[] downTextureCoordinates = new float[] {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
    };

    /**
     * Full-viewport quad in clip space, in triangle-strip order; it only sizes and seeds
     * vertexBuffer, which updateVertexBuffer later overwrites with scaled corners.
     */
    private static final float[] vertexCoordinates = new float[] {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * 填充模式
     */
    public enum SelesFillModeType
    {
        /**
         * 不匀质地填充去适应新的大小的帧缓冲区，扭曲图像的长宽比
         */
        Stretch,

        /**
         * 图像被调整为适应基于图片输出大小的宽度或高度的size变量，留下在帧缓冲区中剩下的背景不被填充的区域
         */
        PreserveAspectRatio,

        /**
         * 部分裁剪的方式使图像可以完全填充帧缓冲区
         */
        PreserveAspectRatioAndFill
    }

    /**
     * Set by the task queued in initView; left null if linking fails, and onLayout checks it
     * before queuing vertex updates.
     */
    SelesGLProgram program;
    int positionAttribute, textureCoordinateAttribute;
    int inputImageTextureUniform;

    private SelesSurfaceView surfaceView;
    /**
     * GL tasks waiting for the next newFrameReady call that has an input framebuffer.
     */
    private BlockingQueue<Runnable> runOnDrawQueue;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordinateBuffer;

    private float backgroundRed;
    private float backgroundGreen;
    private float backgroundBlue;
    /**
     * Chooses the texture table on every frame and whether setInputSize swaps width and height.
     */
    protected ImageOrientation mInputRotation;
    private SelesFillModeType fillMode;
    /**
     * Last non-empty laid-out size; used for the viewport and as the base for vertex scaling.
     */
    private TuSdkSize viewSize;
    /**
     * Input size after the orientation swap; drives aspect fitting and the size of captured
     * bitmaps.
     */
    private TuSdkSize inputSize = new TuSdkSize();
    private float backgroundAlpha = 1;
    /**
     * Held locked from setInputFramebuffer until renderToTexture unlocks and clears it, so each
     * framebuffer is drawn once at most.
     */
    private SelesFramebuffer inputFramebuffer;

    public SelesView(Context context)
    {
        super(context);
        this.initView(context, null);
    }

    public SelesView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public SelesView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initView(context, attrs);
    }

    /**
     * 更新顶点坐标
     */
    final void updateVertexBuffer()
    {
        // Scales the quad's corners; 1 on an axis means the quad spans the full viewport on that
        // axis, and more than 1 pushes it past the edge, where it is cropped.
        float widthScaling = 1;
        float heightScaling = 1;
        TuSdkSize sizeInPixels = this.viewSize.copy();

        Rect insetRect = RectHelper.makeRectWithAspectRatioInsideRect(this.inputSize,
                new Rect(0, 0, sizeInPixels.width, sizeInPixels.height));
        switch (this.fillMode)
        {
            // Both factors stay 1, so the input fills the viewport whatever its aspect.
            case Stretch:
                break;
            case PreserveAspectRatio:
                // Example: an inset rect of 1080x1080 in a 1080x1920 view gives 1 and 0.5625, so
                // the quad covers the middle 1080 rows and the background color shows above and
                // below.
                widthScaling = (float) insetRect.width() / sizeInPixels.width;
                heightScaling = (float) insetRect.height() / sizeInPixels.height;
                break;
            case PreserveAspectRatioAndFill:
                // The ratios are crossed on purpose. Same example: 1920/1080 = 1.778 and 1080/1080
                // = 1. The quad becomes 1920x1920 pixels, fills the height, and crops 420 pixels
                // off each side.
                widthScaling = (float) sizeInPixels.height / insetRect.height();
                heightScaling = (float) sizeInPixels.width / insetRect.width();
                break;
        }
        float[] vertexCoordinates = new float[]{
                -widthScaling, -heightScaling,
                widthScaling, -heightScaling,
                -widthScaling, heightScaling,
                widthScaling, heightScaling,
        };

        // Clearing resets the position so the eight floats overwrite the old ones; position(0)
        // lets GL read from the start.
        vertexBuffer.clear();
        vertexBuffer.put(vertexCoordinates).position(0);
    }

    /**
     * 获取图像方向对应的纹理坐标
     *
     * @param rotation 图像方向，为空时按 Up 处理
     * @return 纹理坐标
     */
    public static float[] textureCoordinates(ImageOrientation rotation)
    {
        // A null orientation is treated as Up.
        if (rotation == null) rotation = ImageOrientation.Up;

        // Returns the shared static array rather than a copy, so callers must not write into it.
        switch (rotation)
        {
            case Up:
                return upTextureCoordinates;
            case Down:
                return downTextureCoordinates;
            case Left:
                return leftTextureCoordinates;
            case Right:
                return rightTextureCoordinates;
            case UpMirrored:
                return upMirroredTextureCoordinates;
            case DownMirrored:
                return downMirroredTextureCoordinates;
            case LeftMirrored:
                return leftMirroredTextureCoordinates;
            case RightMirrored:
                return rightMirroredTextureCoordinates;
        }

        // Returned for any orientation not matched above.
        return upTextureCoordinates;
    }

    @Override
    public void endProcessing()
    {
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    public SelesFillModeType getFillMode()
    {
        return fillMode;
    }

    public ImageOrientation getInputRotation()
    {
        return mInputRotation;
    }

    @Override
    public int getRenderMode()
    {
        return this.surfaceView.getRenderMode();
    }

    /**
     * 获取 GL 线程执行帧率
     */
    @Override
    public int getRendererFPS()
    {
        return surfaceView.getRendererFPS();
    }

    /**
     * 获取视图大小
     */
    public TuSdkSize getSizeInPixels()
    {
        // Falls back to maximumOutputSize before the first non-empty layout has been recorded.
        if (viewSize != null && viewSize.isSize()) return viewSize.copy();

        return maximumOutputSize();
    }


    /**
     * 从当前正在处理的输出创建 Bitmap
     */
    public Bitmap imageFromCurrentlyProcessedOutput()
    {
        // Must not be called on the thread that runs newFrameReady: the caller blocks until that
        // thread drains the queue. It keeps waiting while no input framebuffer arrives.
        Bitmap bitmap = Bitmap.createBitmap(this.inputSize.width, this.inputSize.height, Bitmap.Config.ARGB_8888);
        final Semaphore imageCaptureSemaphore = new Semaphore(0);

        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Example: an input of 720x1280 allocates 921,600 ints, one per RGBA pixel.
                    final IntBuffer pixelBuffer = IntBuffer.allocate(inputSize.width * inputSize.height);
                    // The task runs in newFrameReady before the frame is drawn, so it reads
                    // whatever framebuffer is bound at that moment, starting at its origin.
                    GLES20.glReadPixels(0, 0, inputSize.width, inputSize.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                    bitmap.copyPixelsFromBuffer(pixelBuffer);
                }
                catch (Exception e)
                {
                    TLog.e(e, "imageFromCurrentlyProcessedOutput");
                }

                // Released on both the success and the error path, so the waiting caller always
                // resumes once the task has run.
                imageCaptureSemaphore.release();
            }
        });

        requestRender();
        try
        {
            // If interrupted, the bitmap is returned whether or not the task has filled it.
            imageCaptureSemaphore.acquire();
        }
        catch (InterruptedException e)
        {
            TLog.e(e, "imageFromCurrentlyProcessedOutput");
        }

        return bitmap;
    }

    protected void initView(Context context, AttributeSet attrs)
    {
        // Created first so any runOnDraw call, including the one below, has a queue.
        this.runOnDrawQueue = new LinkedBlockingQueue<Runnable>();

        this.surfaceView = new SelesSurfaceView(context, attrs);
        this.addView(surfaceView);

        // GLSurfaceView requires the client version and context factory to be set before
        // setRenderer is called.
        this.surfaceView.setEGLContextClientVersion(2);
        this.surfaceView.setEGLContextFactory(new SelesEGLContextFactory(2));

        this.viewSize = new TuSdkSize();
        this.mInputRotation = ImageOrientation.Up;
        this.fillMode = SelesFillModeType.PreserveAspectRatio;

        // Until updateVertexBuffer runs, frames use a full-viewport quad and Up texture
        // coordinates.
        vertexBuffer = SelesFilter.buildBuffer(vertexCoordinates);
        textureCoordinateBuffer = SelesFilter.buildBuffer(upTextureCoordinates);

        // Deferred because GL calls need a current context; this runs at the first newFrameReady
        // that has an input framebuffer.
        this.runOnDraw(new Runnable() {
            public void run() {
                SelesView.this.program = SelesContext.program("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying vec2 textureCoordinate;void main(){    gl_Position = position;    textureCoordinate = inputTextureCoordinate.xy;}",
                        "varying highp vec2 textureCoordinate;uniform sampler2D inputImageTexture;void main(){     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);}");
                // When the returned program is already initialized, binding and linking are
                // skipped and only the indices below are looked up.
                if (!SelesView.this.program.isInitialized()) {
                    SelesView.this.program.addAttribute("position");
                    SelesView.this.program.addAttribute("inputTextureCoordinate");
                    if (!SelesView.this.program.link()) {
                        TLog.i("Program link log: %s", new Object[]{SelesView.this.program.getProgramLog()});
                        TLog.i("Fragment shader compile log: %s", new Object[]{SelesView.this.program.getFragmentShaderLog()});
                        TLog.i("Vertex link log: %s", new Object[]{SelesView.this.program.getVertexShaderLog()});
                        // On failure the program stays null and the attribute and uniform indices
                        // keep their default 0.
                        SelesView.this.program = null;
                        TLog.e("Filter shader link failed: %s", new Object[]{getClass()});
                        return;
                    }
                }
                SelesView.this.positionAttribute = SelesView.this.program.attributeIndex("position");
                SelesView.this.textureCoordinateAttribute = SelesView.this.program.attributeIndex("inputTextureCoordinate");
                SelesView.this.inputImageTextureUniform = SelesView.this.program.uniformIndex("inputImageTexture");
                SelesContext.setActiveShaderProgram(SelesView.this.program);
                // Enabled once here; renderToTexture only sets the pointers each frame and relies
                // on these staying enabled.
                GLES20.glEnableVertexAttribArray(SelesView.this.positionAttribute);
                GLES20.glEnableVertexAttribArray(SelesView.this.textureCoordinateAttribute);
            }
        });
    }

    /** 视图是否已经创建层 */
    @Override
    public boolean isCreatedSurface()
    {
        return surfaceView.isCreated();
    }

    /** 是否因为输入源没有图像而忽略目标 */
    @Override
    public boolean isShouldIgnoreUpdatesToThisTarget()
    {
        return false;
    }

    /** 加载视图 */
    @Override
    public void loadView()
    {
    }

    /**
     * 获取最大的输出大小：视图当前宽高有效时返回该大小，否则返回布局记录的大小
     */
    @Override
    public TuSdkSize maximumOutputSize()
    {
        TuSdkSize result = TuSdkSize.create(getWidth(), getHeight());
        // A view with zero width or height falls back to the stored viewSize field itself, not a
        // copy.
        if (result.isSize()) return result;
        return viewSize;
    }

    @Override
    public void mountAtGLThread(Runnable runnable)
    {
        runOnDraw(runnable);
    }

    /**
     * 新帧就绪时执行待处理任务并绘制输入帧缓冲
     */
    @Override
    public void newFrameReady(int frameTime)
    {
        // Without input, the queued tasks also wait, including shader setup and pending captures.
        if (inputFramebuffer == null) return;

        // Run on draw
        while (!runOnDrawQueue.isEmpty())
        {
            try
            {
               runOnDrawQueue.take().run();
            }
            catch (InterruptedException e)
            {
                TLog.e(e, "SelesView: %s", getClass());
            }
        }

        // Reloaded every frame, so a new orientation shows on the next draw without queuing
        // anything.
        textureCoordinateBuffer.clear();
        textureCoordinateBuffer.put(textureCoordinates(mInputRotation)).position(0);
        renderToTexture(vertexBuffer, textureCoordinateBuffer);
    }

    @Override
    public int nextAvailableTextureIndex()
    {
        return 0;
    }

    @Override
    protected void onLayout(boolean changeSize, int left, int top, int right, int bottom)
    {
        super.onLayout(changeSize, left, top, right, bottom);

        TuSdkSize outputSize = TuSdkSize.create(right - left, bottom - top);
        // Empty sizes and unchanged sizes are ignored. While the program is still null the size is
        // only stored, and it is applied by the next setInputSize or setFillMode.
        if (!outputSize.equals(viewSize) && outputSize.isSize())
        {
            viewSize = outputSize;

            if (program != null)
            {
                runOnDraw(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateVertexBuffer();
                    }
                });
            }
        }
    }

    @Override
    public void onPause()
    {
        this.surfaceView.onPause();
    }

    @Override
    public void onResume()
    {
        this.surfaceView.onResume();
    }

    /**
     * 将输入帧缓冲的纹理绘制到屏幕，绘制后释放输入帧缓冲
     *
     * @param vertexBuffer  顶点坐标
     * @param textureBuffer 纹理坐标
     */
    public void renderToTexture(FloatBuffer vertexBuffer, FloatBuffer textureBuffer)
    {
        // Precondition: inputFramebuffer must be set. newFrameReady checks this before calling.
        SelesContext.setActiveShaderProgram(program);
        // Framebuffer 0 is the surface's default framebuffer, so drawing goes to the screen rather
        // than to a texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewSize.width, viewSize.height);
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha);
        // Clears with the background color, which stays visible wherever the scaled quad does not
        // reach.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputFramebuffer.getTexture());
        // The sampler value 4 must match GL_TEXTURE4 selected above.
        GLES20.glUniform1i(inputImageTextureUniform, 4);

        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Balances the lock taken in setInputFramebuffer. Clearing the field makes later
        // newFrameReady calls return early until new input is set.
        inputFramebuffer.unlock();
        inputFramebuffer = null;
    }

    /** 请求渲染 */
    @Override
    public void requestRender()
    {
        surfaceView.requestRender();
    }

    /**
     * 使用指定的runnable运行到视频队列
     *
     * @param runnable 待执行任务
     */
    protected void runOnDraw(Runnable runnable)
    {
        // Null tasks are dropped.
        if (runnable == null) return;

        synchronized (runOnDrawQueue)
        {
            runOnDrawQueue.add(runnable);
        }
    }

    /**
     * 设置背景颜色
     *
     * @param red   红
     * @param green 绿
     * @param blue  蓝
     * @param alpha 不透明度
     */
    public void setBackgroundColor(float red, float green, float blue, float alpha)
    {
        // Applied at the next draw's glClear.
        backgroundRed = red;
        backgroundGreen = green;
        backgroundBlue = blue;
        backgroundAlpha = alpha;
    }

    @Override
    public void setCurrentlyReceivingMonochromeInput(boolean currentlyReceivingMonochromeInput)
    {
    }

    /**
     * 应如何填补图形图像帧的长宽比与视图的边界（如果帧的长宽比不匹配的话）
     *
     * @param fillMode 填充模式
     */
    public void setFillMode(SelesFillModeType fillMode)
    {
        // A null mode is ignored. The field changes at once, but the vertices are recomputed on
        // the drawing thread at the next frame.
        if (fillMode == null) return;

        this.fillMode = fillMode;
        runOnDraw(new Runnable()
        {
            @Override
            public void run()
            {
                updateVertexBuffer();
            }
        });
    }

    /**
     * 设置输入缓冲渲染
     *
     * @param newInputFramebuffer 输入缓冲渲染
     * @param index               代理目标  Seles.Input
     */
    @Override
    public void setInputFramebuffer(SelesFramebuffer newInputFramebuffer, int index)
    {
        if (newInputFramebuffer == null) return;

        // The lock is held until the next renderToTexture. The index argument is not used.
        inputFramebuffer = newInputFramebuffer;
        inputFramebuffer.lock();
    }

    /**
     * 设置输入图像方向
     *
     * @param newInputRotation 方向
     * @param index            代理目标  Seles.Input
     */
    @Override
    public void setInputRotation(ImageOrientation newInputRotation, int index)
    {
        // Takes effect on the next frame. It also sets how the next setInputSize swaps, so set the
        // orientation before the size.
        mInputRotation = newInputRotation;
    }

    /**
     * 当前输入大小
     *
     * @param imageSize 图片大小
     * @param index     代理目标  Seles.Input
     */
    @Override
    public void setInputSize(TuSdkSize imageSize, int index)
    {
        if (imageSize == null || !imageSize.isSize()) return;

        TuSdkSize rotattedImageSize = imageSize.copy();
        // Example: 1920x1080 with a transposed orientation becomes 1080x1920.
        if (mInputRotation.isTransposed())
        {
            rotattedImageSize.width = imageSize.height;
            rotattedImageSize.height = imageSize.width;
        }

        if (!inputSize.equals(rotattedImageSize))
        {
            inputSize = rotattedImageSize;
            // Called directly on the calling thread rather than through runOnDraw, and only when
            // the rotated size changes.
            updateVertexBuffer();
        }
    }

    @Override
    public void setRenderMode(int renderMode)
    {
        this.surfaceView.setRenderMode(renderMode);
    }

    /** 绘制持续进行 */
    @Override
    public void setRenderModeContinuously()
    {
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /** 只在请求渲染时绘制 */
    @Override
    public void setRenderModeDirty()
    {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 设置渲染器
     *
     * @param renderer 渲染器
     */
    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer)
    {
        if (renderer == null) return;

        // GLSurfaceView requires a renderer before setRenderMode, which is why the mode is set
        // after this call.
        this.surfaceView.setRenderer(renderer);

        setRenderModeDirty();
        // Requests one frame so the new renderer draws at least once in dirty mode.
        requestRender();
    }

    /**
     * 设置渲染FPS
     *
     * @param rendererFPS 帧率
     */
    @Override
    public void setRendererFPS(int rendererFPS)
    {
        this.surfaceView.setRendererFPS(rendererFPS);
    }

    /** view 已经显示 */
    @Override
    public void viewDidLoad()
    {
    }

    /**
     * view 已经重置
     */
    @Override
    public void viewNeedRest()
    {
    }

    /**
     * view 即将销毁
     */
    @Override
    public void viewWillDestory()
    {
        // Stops continuous rendering; frames are drawn only when requestRender is called.
        setRenderModeDirty();
    }

    @Override
    public boolean wantsMonochromeInput()
    {
        return false;
    }
}
