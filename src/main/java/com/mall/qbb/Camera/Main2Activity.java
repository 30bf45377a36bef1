/*
 * Lets the user outline a shape by tapping points on a MyView added to the screen, then adjust the
 * shape by dragging its points. The touch listener and the done button share the view's list and
 * its doWhat mode flag. In mode 0 each press adds a point. Closing the outline, either by tapping
 * near the first point or by pressing done, switches to mode 1, where touches move existing
 * points. Every handled touch ends with a redraw.
 */
package com.mall.qbb.Camera;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

import java.util.HashMap;

public class Main2Activity extends BaseActivity {

    @Bind(R.id.LinearLayout1)
    LinearLayout linearLayout;
    @Bind(R.id.image_bitmap)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        //创建自定义View
        final MyView view = new MyView(Main2Activity.this);
        //定义触屏事件
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //获得触屏位置
                float X = event.getX(), Y = event.getY();
                // In mode 0 only ACTION_DOWN adds a point, so moves and releases while drawing
                // change nothing.
                if (view.doWhat == 0) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) { //按下时增加一个点，靠近首点时闭合图形
                        HashMap<String, Float> map = new HashMap<String, Float>();
                        // The outline can close by touch only once at least three points exist.
                        // Example: with the first point at (100, 100), a press at (115, 90) lies
                        // within 20 pixels on each axis, so a copy of (100, 100) is appended and
                        // mode 1 starts.
                        if (view.list.size()>2){
                            if (X > view.list.get(0).get("x") - 20 && Y > view.list.get(0).get("y") - 20 && X < view.list.get(0).get("x") + 20 && Y < view.list.get(0).get("y") + 20) {
                                // The closing entry is a new map holding the first point's
                                // coordinates, not the same map, which is why the drag code below
                                // also updates the last entry when point 0 moves.
                                map.put("x", view.list.get(0).get("x"));
                                map.put("y", view.list.get(0).get("y"));
                                view.list.add(map);
                                view.doWhat = 1;
                            } else {
                                map.put("x", X);
                                map.put("y", Y);
                                view.list.add(map);
                            }
                        }else {
                            map.put("x", X);
                            map.put("y", Y);
                            view.list.add(map);
                        }

                    }
                } else {//寻找点并修改位置
                    // In mode 1 every event, including ACTION_MOVE, moves the lowest-index point
                    // lying within 15 pixels on each axis to the finger. Example: a point at (200,
                    // 200) follows a finger at (210, 190). If no point is that close, nothing
                    // moves.
                    for (int i = 0; i < view.list.size(); i++) {
                        if (X > view.list.get(i).get("x") - 15 && Y > view.list.get(i).get("y") - 15 && X < view.list.get(i).get("x") + 15 && Y < view.list.get(i).get("y") + 15) {
                            // Point 0 and the last entry mark the same closing corner, so both are
                            // set to keep the outline shut.
                            if (i == 0) {
                                view.list.get(i).put("x", X);
                                view.list.get(i).put("y", Y);
                                view.list.get(view.list.size() - 1).put("x", X);
                                view.list.get(view.list.size() - 1).put("y", Y);
                                break;
                            } else {
                                view.list.get(i).put("x", X);
                                view.list.get(i).put("y", Y);
                                break;
                            }

                        }
                    }
                }
                view.invalidate();
                // Returning true consumes ACTION_DOWN, which is what makes Android deliver the
                // later move events of the same gesture to this listener.
                return true;
            }
        });
        //定义完成按钮
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike closing by touch, the button needs no minimum count: one or two points
                // are enough to close the outline.
                if (view.list.isEmpty() || view.doWhat == 1) {
                    return;
                }
                // This appends the same map object as the first point, so later edits to one also
                // change the other. The outline is closed: touches now drag its points.
                view.list.add(view.list.get(0));
                view.doWhat = 1;
                view.invalidate();
            }
        });
        //把自创View加载到相应的容器中
        linearLayout.addView(view);
    }
}
