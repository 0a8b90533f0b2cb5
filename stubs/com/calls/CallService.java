// Stand-in for the real-time audio/video call service, whose cloud rooms can't be had here: the
// rooms live in this process. A user enters a room with its sign (an empty room, user or sign is
// refused), the ones already there and the newcomer are told of each other, and the local camera
// (android.hardware.Camera) is shown on the SurfaceView it is handed once its surface exists (at once, or
// when it is created; it is released when the surface goes and on leaving the room).
package com.calls;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CallService {
    /** What the service reports; each does nothing unless overridden. */
    public interface Listener {
        default void onEnterRoom(String roomId) {
        }

        default void onRemoteUserEnterRoom(String userId) {
        }

        default void onExitRoom(String roomId) {
        }

        default void onError(String message) {
        }
    }

    private static final Map<String, Map<String, CallService>> ROOMS = new HashMap<>();
    private final Listener listener;
    private String roomId, userId;
    private Camera camera;

    public CallService(Listener listener) {
        this.listener = listener;
    }

    public void enterRoom(String roomId, String userId, String sign) {
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(sign)) {
            listener.onError("room, user and sign are needed");
            return;
        }
        Map<String, CallService> members = ROOMS.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
        this.roomId = roomId;
        this.userId = userId;
        listener.onEnterRoom(roomId);
        for (CallService other : members.values()) {
            other.listener.onRemoteUserEnterRoom(userId);
            listener.onRemoteUserEnterRoom(other.userId);
        }
        members.put(userId, this);
    }

    public void startLocalPreview(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder created) {
                showCamera(created);
            }

            @Override
            public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder destroyed) {
                releaseCamera();
            }
        });
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            showCamera(holder);
        }
    }

    private void showCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            listener.onError("camera: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void exitRoom() {
        releaseCamera();
        if (roomId != null) {
            ROOMS.get(roomId).remove(userId);
            listener.onExitRoom(roomId);
            roomId = null;
        }
    }
}
