// Stand-in for Flutter's FlutterPlugin: only the asset lookup that the host hands to plug-ins.
package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
    interface FlutterAssets {
        String getAssetFilePathBySubpath(String assetSubpath);

        String getAssetFilePathBySubpath(String assetSubpath, String packageName);
    }
}
