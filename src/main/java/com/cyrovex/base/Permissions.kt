package com.cyrovex.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The request code of the dialog's second request; WebContentFragment lists it among its codes.
 */
const val ALDEA_PERMISSIONS_CODE = 2011

/**
 * What the upload pickers need: the camera screen takes pictures and records video with sound.
 */
val aldeaPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

/**
 * True while any of the pickers' permissions is not granted.
 */
fun aldeaCheckSelfPermission(activity: Activity): Boolean = aldeaPermissions.any {
    ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
}

/**
 * True when the system wants an explanation before asking for any of them again.
 */
fun aldeaShowRequestPermissionRationale(activity: Activity): Boolean = aldeaPermissions.any {
    ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
}

/**
 * Explains why the permissions are needed, then asks for them again.
 */
fun aldeaAlertPermissionDialog(context: Context, activity: Activity) {
    AlertDialog.Builder(context)
        .setTitle("Permisos necesarios")
        .setMessage("Para adjuntar fotos, videos y archivos, la app necesita acceso a la cámara y al micrófono.")
        .setPositiveButton("Continuar") { _, _ ->
            ActivityCompat.requestPermissions(activity, aldeaPermissions, ALDEA_PERMISSIONS_CODE)
        }
        .setNegativeButton("Cancelar", null)
        .show()
}

/**
 * Opens the app's details page in the system settings, where the permissions can be granted.
 */
fun openSettingsApp(activity: Activity) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.data = Uri.fromParts("package", activity.packageName, null)
    activity.startActivity(intent)
}
