/*
 * A white custom view that draws the points in its list as blue dots joined by lines in list
 * order, while Main2Activity fills and edits that list. list is package-visible so the activity
 * can change it, and the activity must call invalidate afterwards because nothing here redraws on
 * its own.
 */
package com.mall.qbb.Camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.mall.qbb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyView extends View {
    //图片
    private Bitmap bitmap=null;
    //运行信号：0为画点连线，非0为移动点
    public int doWhat=0;
    //点存储列表
    ArrayList<HashMap<String,Float>> list=new ArrayList< HashMap<String,Float>>();
    //实例化对象
    public MyView(Context context) {
        super(context);
        //定义底色
        this.setBackgroundResource(R.color.white);
    }
    //获取图片
    public Bitmap getBitmap(){
        return bitmap;
    }
    //绘制图形
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint=new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        //画点
        for(int i=0;i<list.size();i++){
            // Each point becomes a dot of radius 10. Once the outline is closed, the last entry
            // repeats the first point's coordinates, so the final line returns to the start.
            canvas.drawCircle(list.get(i).get("x"), list.get(i).get("y"), 10, paint);
            //画线
            if(i>0){
                canvas.drawLine(list.get(i-1).get("x"), list.get(i-1).get("y"), list.get(i).get("x"), list.get(i).get("y"), paint);
            }
        }

    }

}
