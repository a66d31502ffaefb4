/*
 * For each frame, computes an angle between fromDegrees and toDegrees. A Camera turns it into a Y
 * rotation plus a push along Z, and the pivot is moved to the given centre.
 */
package kr.co.vallaro.mobile.android.gigamall.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Y 축을 기준으로 fromDegrees 에서 toDegrees 까지 돌리는 3D 회전 애니메이션.
 * depthZ 만큼 뒤로 물러났다가(reverse 면 물러나며) 회전한다.
 */
public class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final boolean reverse;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, so applyTransformation relies on the animation having been
		// initialized first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The angle is linear in interpolatedTime, so going from 0 to 90 gives 45 degrees at time
		// 0.5.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();

		camera.save();
		// With depthZ 300, the forward run starts at z 300 and shrinks to 0, while reverse starts
		// at 0 and grows to 300.
		camera.translate(0.0f, 0.0f, depthZ * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// The Camera rotates about the origin. The matrix first moves the centre to the origin and
		// then moves it back, so the turn pivots on (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
