// Plain stand-in for Minecraft's Camera: its rotation follows the player's facing.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class Camera {
    public Quaternionf rotation() {
        Entity p = Minecraft.getInstance().player;
        float yaw = p != null ? p.getYRot() : 0f, pitch = p != null ? p.getXRot() : 0f;
        // Builds a new quaternion on each call, where Minecraft returns the camera's stored one.
        return new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), -(float) Math.toRadians(pitch), 0f);
    }
}
