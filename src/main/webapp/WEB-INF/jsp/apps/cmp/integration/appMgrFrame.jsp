<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>CMP apps</title></head>
<body>
<h1>CMP apps</h1>
</body>
</html>
