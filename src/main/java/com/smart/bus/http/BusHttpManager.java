/*
 * Runs GET requests on their own threads and hands the results back on the main thread. doGet
 * posts onBefore, starts a BusHttpTask on a new Thread and records it in mTaskMap under the
 * caller's tag. The task's BusHttpCallBack converts the body to the callback's type, then posts
 * onSuccess or onError followed by onAfter. Because all callbacks go through one main-looper
 * Handler, they run in posting order. cancelTask stops every task filed under one tag.
 */
package com.smart.bus.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 管理网络请求
 */
public class BusHttpManager
{
    private static BusHttpManager mInstance;
    private Handler mHandler;
    /**
     * Maps each started task to the tag it was started with; cancelTask compares tags by identity.
     */
    private HashMap<BusHttpTask, Object>   mTaskMap;

    public static BusHttpManager getInstance()
    {
        if ( mInstance == null )
        {
            synchronized ( BusHttpManager.class )
            {
                mInstance = new BusHttpManager();
            }
        }
        return mInstance;
    }

    private BusHttpManager()
    {
        // Bound to the main looper, so posted callbacks run on the UI thread whichever thread the
        // task finishes on.
        mHandler = new Handler( Looper.getMainLooper() );
        mTaskMap = new HashMap<BusHttpTask, Object>();
    }

    public static void cancel( Object tag )
    {
        getInstance().cancelTask( tag );
    }

    public void cancelTask( Object tag )
    {
        // Matches are collected first and removed after the loop, because removing keys from the
        // map while iterating its key set would throw ConcurrentModificationException.
        List<BusHttpTask> tasks = new ArrayList<BusHttpTask>();
        Iterator<BusHttpTask> it = mTaskMap.keySet().iterator();
        while ( it.hasNext() )
        {
            BusHttpTask task = it.next();
            // With ==, only the exact tag object passed to get matches; an equal but distinct
            // object does not.
            if ( mTaskMap.get( task ) == tag )
            {
                task.cancel();
                tasks.add( task );
            }
        }

        it = tasks.iterator();
        while ( it.hasNext() )
        {
            mTaskMap.remove( it.next() );
        }
    }

    public <T> void get( String url, Object tag, BusResultCallBack<T> callBack )
    {
        doGet( url, tag, callBack );
    }

    private <T> void doGet( String url, Object tag, final BusResultCallBack<T> callBack )
    {
        sendBefore( callBack );
        final BusHttpTask task = new BusHttpTask();
        task.url( url ).resultCallBack( new BusHttpCallBack()
        {
            @Override
            public void onSuccess( String string )
            {
                try
                {
                    // String callbacks get the body untouched. For any other type, a Gson parse
                    // failure is reported through onError instead of onSuccess.
                    if ( callBack.getType() == String.class )
                    {
                        sendSuccess( string, callBack );
                    }
                    else
                    {
                        Object object = new Gson().fromJson( string, callBack.getType() );
                        sendSuccess( object, callBack );
                    }
                }
                catch ( Exception e )
                {
                    sendError( e, callBack );
                }

                // Posted after the success or error post, so onAfter runs last.
                sendAfter( task, callBack );
            }

            @Override
            public void onFailure( Exception e )
            {
                sendError( e, callBack );
                sendAfter( task, callBack );
            }
        } );
        new Thread( task ).start();
        mTaskMap.put( task, tag );
    }

    private <T> void sendBefore( final BusResultCallBack<T> callBack )
    {
        if ( callBack != null )
        {
            mHandler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    callBack.onBefore();
                }
            } );
        }
    }

    /** Also forgets the finished task, on the main thread where the map is kept. */
    private <T> void sendAfter( final BusHttpTask task, final BusResultCallBack<T> callBack )
    {
        if ( callBack != null )
        {
            mHandler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    mTaskMap.remove( task );
                    callBack.onAfter();
                }
            } );
        }
    }

    private <T> void sendError( final Exception e, final BusResultCallBack<T> callBack )
    {
        if ( callBack != null )
        {
            mHandler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    callBack.onError( e );
                }
            } );
        }
    }

    @SuppressWarnings( "unchecked" )
    private <T> void sendSuccess( final Object object, final BusResultCallBack<T> callBack )
    {
        if ( callBack != null )
        {
            mHandler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    // The object is either the raw String or the Gson result for
                    // callBack.getType(), so this cast relies on getType describing T.
                    callBack.onSuccess( (T) object );
                }
            } );
        }
    }
}
