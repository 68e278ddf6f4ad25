// Plain stand-in for Minecraft's CameraType.
package net.minecraft.client;

public enum CameraType {
    /**
     * Only first person exists here; Minecraft also has two third-person views.
     */
    FIRST_PERSON;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }
}
