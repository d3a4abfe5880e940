package dialog

/** The same permission reason under the name RealCameraActivity uses. */
typealias RationaleContent = PermissionReason
