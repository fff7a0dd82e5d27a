// Stand-in for Filament's gltfio FilamentInstance (com.google.android.filament.gltfio), which Maven Central
// doesn't serve: one instance of a model asset, named by its asset path (nothing is loaded or drawn).
package com.google.android.filament.gltfio

class FilamentInstance(val assetPath: String)
