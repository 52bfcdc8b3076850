/*
 * Draws bouncing coloured balls, moving each one a fixed step per onDraw call rather than by
 * elapsed time. The balls are created lazily on the first draw, sized from that canvas. After
 * that, every draw moves each ball along x and then y through move, which clamps it inside the
 * canvas and turns its velocity back inward.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * 弹球view：每次绘制都按速度移动小球，碰到边缘反弹。
 * 它不参与布局，边界取自画布。
 */
public class BallView extends View {
    private static final int   DEFAULT_COUNT = 8;
    private static final int   DEFAULT_SPEED = 6;
    private static final int[] COLORS        = {Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA};

    private final int     ballCount; //小球数量
    private final int     ballSpeed; //小球每帧移动的像素
    private final Paint   paint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random  random = new Random();
    private       float[][] balls;   //每个小球的 x, y, dx, dy

    /** ballCount、ballSpeed为0时取默认值 */
    public BallView(Context context, int ballCount, int ballSpeed) {
        super(context);
        // Any value of zero or below falls back to the default, so passing -3 gives 8 balls.
        this.ballCount = ballCount > 0 ? ballCount : DEFAULT_COUNT;
        this.ballSpeed = ballSpeed > 0 ? ballSpeed : DEFAULT_SPEED;
    }

    public int getBallCount() {
        return ballCount;
    }

    public int getBallSpeed() {
        return ballSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The radius is a twentieth of the shorter side, with a minimum of 2: a 200x120 canvas
        // gives 6, and a 30x30 canvas gives 2.
        float radius = Math.max(2, Math.min(width, height) / 20f);
        if (balls == null) {
            balls = new float[ballCount][];
            for (int i = 0; i < ballCount; i++) {
                // A random direction with a fixed magnitude, so each ball moves ballSpeed pixels
                // per draw unless an edge clamps it.
                double angle = random.nextDouble() * 2 * Math.PI;
                // Starting centres lie between radius and size minus radius; Math.max(0, …) keeps
                // that span from going negative when the canvas is smaller than a ball.
                balls[i] = new float[]{
                        radius + random.nextFloat() * Math.max(0, width - 2 * radius),
                        radius + random.nextFloat() * Math.max(0, height - 2 * radius),
                        (float) (ballSpeed * Math.cos(angle)),
                        (float) (ballSpeed * Math.sin(angle))};
            }
        }
        for (int i = 0; i < ballCount; i++) {
            move(balls[i], 0, width, radius);
            move(balls[i], 1, height, radius);
            // Colours repeat every six balls, so ball 6 is red like ball 0.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawCircle(balls[i][0], balls[i][1], radius, paint);
        }
    }

    /** 沿一个轴移动小球，越过边缘时退回并反向 */
    private static void move(float[] ball, int axis, int limit, float radius) {
        // Index axis + 2 holds the velocity for that axis: x pairs with dx, and y pairs with dy.
        ball[axis] += ball[axis + 2];
        if (ball[axis] < radius) {
            ball[axis] = radius;
            // Setting the sign with abs rather than negating means a ball clamped on two draws in
            // a row keeps heading inward instead of flipping back and sticking.
            ball[axis + 2] = Math.abs(ball[axis + 2]);
        } else if (ball[axis] > limit - radius) {
            // Example: with limit 100 and radius 5, x 93 plus dx 4 gives 97, which passes 95, so x
            // becomes 95 and dx becomes -4.
            ball[axis] = limit - radius;
            ball[axis + 2] = -Math.abs(ball[axis + 2]);
        }
    }
}
