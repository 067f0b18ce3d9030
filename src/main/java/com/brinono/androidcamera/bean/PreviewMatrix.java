package com.brinono.androidcamera.bean;

import android.hardware.Camera;
import android.opengl.Matrix;

import com.brinono.androidcamera.utils.view.ZoomGestureHandler;

import matrix.MatrixUtils;
import scale.ScaleFactor;

/**
 * 预览矩阵
 */
public class PreviewMatrix {
	/**标签**/
	public static final String TAG_MIRROR_AREA = "MirrorArea";

	/**传感器宽度*/
	private int sensorWidth;

	/**传感器高度*/
	private int sensorHeight;

	/**镜头朝向，前置镜头 (CAMERA_FACING_FRONT) 时旋转 90 度，否则旋转 270 度*/
	private int cameraFacing;

	/**预览宽度*/
	private int previewWidth;

	/**预览高度*/
	private int previewHeight;

	/**是否镜像*/
	private boolean mirrored;

	/**视图宽度（列数）*/
	private int viewWidth;

	/**视图高度（行数）*/
	private int viewHeight;

	/**是否区域模式*/
	private boolean areaMode;

	/**x 位置*/
	private int posX;

	/**y 位置*/
	private int posY;

	/**水平翻转*/
	private boolean flipHorizontal;

	/*竖直翻转*/
	private boolean flipVertical;

	/*是否放大*/
	private boolean zoomed;

	/*缩放率*/
	private float zoom = 1;

	/*基础的缩放率*/
	private float baseZoom = 1;

	/*预览旋转角度 */
	private float rotation;

	/**保存上次的旋转角度*/
	private float lastRotation;

	/**图片矩阵*/
	private float[] matrix = new float[16];

	/*X轴偏移量 */
	private int offsetX;

	/*缩放后的宽 */
	private int scaledWidth;

	/*缩放后的高 */
	private int scaledHeight;

	/**
	 * Y轴偏移量
	 */
	private int offsetY;

	/**
	 * @param sensorWidth 传感器宽度
	 * @param sensorHeight 传感器高度
	 * @param previewWidth 预览宽度
	 * @param previewHeight 预览高度
	 * @param cameraFacing 镜头朝向
	 * @param mirrored 是否镜像
	 * @param areaMode 是否区域模式
	 */
	public PreviewMatrix(int sensorWidth, int sensorHeight, int previewWidth, int previewHeight, int cameraFacing, boolean mirrored, boolean areaMode) {
		// Only stores the inputs; the matrix stays all zeros until updateLayout or updateMatrix
		// runs. A cameraFacing of CAMERA_FACING_FRONT means a 90 degree rotation, and any other value
		// means 270.
		this.sensorWidth = sensorWidth;
		this.sensorHeight = sensorHeight;
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
		this.cameraFacing = cameraFacing;
		this.mirrored = mirrored;
		this.areaMode = areaMode;
	}

	/**更新预览布局
	 * @param x x位置
	 * @param y y位置
	 * @param width 宽
	 * @param height 高
	 * @param zoomed 是否放大
	 *
	 */
	public void updateLayout(final int x, final int y, final int width, final int height, boolean zoomed) {
		viewWidth = width;
		viewHeight = height;
		posX = x;
		posY = y;

		// Integer division, so remainders are dropped, and a zero width or height throws
		// ArithmeticException. Width is divided by the row count and height by the column count,
		// e.g. 1920 / 4 = 480.
		scaledWidth = previewWidth / height;
		scaledHeight = previewHeight / width;
		// offsetX is built from posY and offsetY from posX, matching the swapped divisors above.
		offsetX = scaledWidth * posY;
		offsetY = scaledHeight * posX;

		if (isAreaMode()) {
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				setFlipHorizontal(true);
			}
			setFlipVertical(false);
		} else {
			//y 为偶数时水平翻转
			setFlipHorizontal(y % 2 == 0);
			//x 为奇数时垂直翻转
			setFlipVertical(x % 2 == 1);
		}
		// Must come before updateMatrix: turning zoom off resets zoom to 1 before the matrix uses
		// it.
		setZoomed(zoomed);
		updateMatrix();
	}

	/**
	 * 更新预览矩阵
	 */
	public void updateMatrix() {
		ScaleFactor scaleFactor = MatrixUtils.calculateScale(matrix, sensorWidth, sensorHeight, previewWidth, previewHeight);

		if (isAreaMode()) { // 用于调整区域位置 (针对区域)
			MatrixUtils.flip(matrix, flipHorizontal, flipVertical); //翻转矩阵
			//判断镜头朝向 旋转矩阵
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				MatrixUtils.rotate(matrix, 90);
			} else {
				MatrixUtils.rotate(matrix, 270);
			}

			// A zero view size makes ratio infinite. For a 3 x 4 view, size is 3 and ratio is 1/3.
			int size = Math.min(viewHeight, viewWidth); //取最小值
			//基于视图尺寸计算并应用缩放比例
			float ratio = 1.f / size;
			Matrix.scaleM(matrix, 0, ratio, ratio, 0); //按比例缩放矩阵
			//垂直翻转
			int vFlip = flipVertical ? -1 : 1;
			//根据镜头朝向 恢复到正常状态
			vFlip *= cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : -1;
			//水平翻转
			int hFlip = flipHorizontal ? 1 : -1;
			// hFlip has the opposite sense to vFlip: it is 1 when flipped. The translation moves
			// to the centre of the cell, e.g. viewWidth 4 and posX 0 give 0 + 0.125 - 0.5 =
			// -0.375.
			hFlip *= cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : -1;
			//矩阵已旋转，X 轴平移取垂直翻转符号，Y 轴平移取水平翻转符号
			Matrix.translateM(matrix, 0,
					vFlip * ((float) posX / viewWidth + 1.f / viewWidth / 2 - 0.5f) * scaleFactor.getScaleX() * size,
					hFlip * ((float) posY / viewHeight + 1.f / viewHeight / 2 - 0.5f) * scaleFactor.getScaleY() * size, 0);
			// Zoom is applied only while zoomed, and a zero zoom is skipped so the matrix cannot
			// collapse. It comes after the translation, so the cell zooms about its own centre.
			if (zoomed && zoom != 0)
				Matrix.scaleM(matrix, 0, zoom, zoom, 0); //基于放大设置应用统一缩放比例 zoom
		} else {
			// With the back lens, mirroring toggles the horizontal flip: mirrored and flipped
			// cancel out.
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				//翻转矩阵
				MatrixUtils.flip(matrix, mirrored != flipHorizontal, flipVertical);
			} else {
				//翻转矩阵
				MatrixUtils.flip(matrix, flipHorizontal, flipVertical);
			}

			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				MatrixUtils.rotate(matrix, 90); //旋转矩阵
			} else {
				MatrixUtils.rotate(matrix, 270); //旋转矩阵
			}

			//镜像的时候 用于调整矩阵
			if (mirrored) {
				int vFlip = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : -1;
				if (flipVertical) {
					// Shifts to the mirrored cell, e.g. viewWidth 3 gives 2/3 for posX 0 and 0 for
					// posX 1.
					Matrix.translateM(matrix, 0, vFlip * ((viewWidth - posX * 2 - 1) / (float) viewWidth) * scaleFactor.getScaleX(), 0, 0);
				}
				if (flipHorizontal) {
					Matrix.translateM(matrix, 0, 0, (viewHeight - posY * 2 - 1) / (float) viewHeight * scaleFactor.getScaleY(), 0);
				}
			}
		}

		//处理预览画面旋转角
		if (Math.abs(rotation) > 0) {
			// Scales by the aspect ratio, rotates, and then scales back so the rotation is not
			// skewed. For 1920 x 1080 the ratio is about 1.78.
			float[] tmp = new float[16];
			Matrix.setIdentityM(tmp, 0);

			float ratio = (float) previewWidth / (float) previewHeight;

			Matrix.scaleM(tmp, 0, 1, ratio, 1);
			Matrix.rotateM(tmp, 0, rotation, 0, 0, 1);
			Matrix.scaleM(tmp, 0, 1, 1 / ratio, 1);

			float[] orig = new float[16];
			// multiplyMM must not write into one of its inputs, so the current matrix is copied
			// first. tmp is multiplied on the left, so the rotation applies after everything
			// above.
			System.arraycopy(matrix, 0, orig, 0, 16);

			Matrix.multiplyMM(matrix, 0, tmp, 0, orig, 0);
		}
	}

	/**
	 * 重置放大率
	 */
	public void resetZoom() {
		// Both values are reset, so the next setZoom multiplies from 1.
		baseZoom = 1;
		zoom = 1;
		updateMatrix();
	}

	/*保存缩放率*/
	public void saveZoom() {
		// Stores the current zoom as the base for the next gesture.
		baseZoom = zoom;
	}

	/*设置缩放率*/
	public void setZoom(float zoomValue) {
		// The base is multiplied by the gesture value before clamping, e.g. 2 * 1.5 = 3. The
		// matrix is not rebuilt until updateMatrix runs.
		zoom = ZoomGestureHandler.clampZoom(baseZoom * zoomValue);
	}

	/*是否区域模式*/
	public boolean isAreaMode() {
		return areaMode;
	}

	/*是否镜像*/
	public boolean isMirrored() {
		return mirrored;
	}

	/*是否水平翻转*/
	public boolean isFlipHorizontal() {
		return flipHorizontal;
	}

	/*是否垂直翻转*/
	public boolean isFlipVertical() {
		return flipVertical;
	}

	/*是否放大*/
	public boolean isZoomed() {
		return zoomed;
	}

	/*得到Y轴偏移量*/
	public int getOffsetY() {
		return offsetY;
	}

	/*得到镜头朝向*/
	public int getCameraFacing() {
		return cameraFacing;
	}

	/*得到缩放后的高*/
	public int getScaledHeight() {
		return scaledHeight;
	}

	/*得到X轴偏移量*/
	public int getOffsetX() {
		return offsetX;
	}

	/*得到图片矩阵*/
	public float[] getMatrix() {
		// Returns the live array, which later updates overwrite.
		return matrix;
	}

	/*得到缩放后的宽*/
	public int getScaledWidth() {
		return scaledWidth;
	}

	/*得到缩放率*/
	public float getZoom() {
		return zoom;
	}

	/*设置缩放后的宽*/
	public void setScaledWidth(int scaledWidth) {
		this.scaledWidth = scaledWidth;
	}

	/*设置是否放大*/
	public void setZoomed(boolean zoomed) {
		// Turning zoom off leaves baseZoom unchanged.
		this.zoomed = zoomed;
		if (!zoomed) {
			zoom = 1.0f;
		}
	}

	/*设置Y轴偏移量*/
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/*设置镜头朝向*/
	public void setCameraFacing(int cameraFacing) {
		this.cameraFacing = cameraFacing;
	}

	/*设置缩放后的高*/
	public void setScaledHeight(int scaledHeight) {
		this.scaledHeight = scaledHeight;
	}

	/*设置X轴偏移量*/
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	/*设置图片矩阵*/
	public void setMatrix(float[] matrix) {
		// The array is stored by reference and updateMatrix writes into it, so it needs at least
		// 16 elements.
		this.matrix = matrix;
	}

	/*设置是否区域模式*/
	public void setAreaMode(boolean areaMode) {
		this.areaMode = areaMode;
	}

	/*设置是否镜像*/
	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	/*设置是否水平翻转*/
	public void setFlipHorizontal(boolean flipHorizontal) {
		this.flipHorizontal = flipHorizontal;
	}

	/*设置是否垂直翻转*/
	public void setFlipVertical(boolean flipVertical) {
		this.flipVertical = flipVertical;
	}

	/*设置预览旋转角度*/
	public void setRotation(float rotation) {
		this.rotation = rotation;
		// The field is always stored, but the matrix is rebuilt only when the angle moves more
		// than 0.1 from the last rebuilt angle. Smaller changes show at the next update.
		float diff = Math.abs(lastRotation - rotation);
		if (diff > 0.1f) {
			lastRotation = rotation;
			updateMatrix();
		}
	}
}
