// Plain stand-in for Minecraft's Options: the key mappings and the camera type.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /**
     * Fixed at first person, where Minecraft's camera type can change.
     */
    private final CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }
}
