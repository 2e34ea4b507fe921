/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks.
 * onInterceptTouchEvent passes a touch to a GestureDetector only when it lands on a child and a
 * listener is set. A tap that ends on that child reports the child and its adapter position, and
 * the event is consumed. A long press is reported from the detector's callback for the child under
 * the press.
 */
package com.XS.VideoPlayerX.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{

    public interface ItemClickListener
    {
        void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }

    private ItemClickListener listener;
    GestureDetector gestureDetector;
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, ItemClickListener itemClickListener)
    {
        this.listener=itemClickListener;
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Returning true makes the detector report the tap, which onInterceptTouchEvent
                // turns into onItemClick.
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e)
            {
                View child=recyclerView.findChildViewUnder(e.getX(),e.getY());
                if(child!=null && listener!=null)
                {
                    listener.onItemLongClick(child,recyclerView.getChildAdapterPosition(child));
                }
            }

        });

    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        View child=rv.findChildViewUnder(e.getX(),e.getY());
        // Short-circuit order matters: the detector sees only events over a child with a listener
        // set, so taps on empty space never reach it.
        if(child!=null && listener!=null && gestureDetector.onTouchEvent(e))
        {
            // The adapter position can be RecyclerView.NO_POSITION if the view no longer has a
            // bound item.
            listener.onItemClick(child,rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
