// Stand-in for Fabric Loader's ClientModInitializer: the game calls each client entrypoint as it starts.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
