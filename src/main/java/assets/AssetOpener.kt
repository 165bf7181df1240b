package assets

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin

// Opens Flutter assets: flutterAssets maps an asset's subpath to its path, which context's assets open.
class AssetOpener(val context: Context, val flutterAssets: FlutterPlugin.FlutterAssets)
