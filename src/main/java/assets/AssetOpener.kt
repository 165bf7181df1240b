package assets

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin

// Opens Flutter assets: flutterAssets turns an asset's subpath into its path in the app's
// assets, which context's AssetManager then opens.
class AssetOpener(val context: Context, val flutterAssets: FlutterPlugin.FlutterAssets)
