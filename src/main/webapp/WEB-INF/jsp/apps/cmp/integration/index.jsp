<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>CMP app management</title></head>
<body>
<h1>CMP app management</h1>
<p>Group admin: <span id="isGroupAdmin">${isGroupAdmin}</span></p>
<p><a href="${pageContext.request.contextPath}/cmp/appMgr.do?method=toAppMgrFrame">Apps</a></p>
</body>
</html>
